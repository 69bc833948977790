/*
 * Whether a serial executor's worker is idle or draining its queue.
 */
package sequential;

public enum WorkerState { IDLE, RUNNING }
