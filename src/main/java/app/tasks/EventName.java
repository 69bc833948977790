/*
 * The event names EventLogger.log can stamp on an entry; there is one constant.
 */
package app.tasks;

public enum EventName { ON_DEVICE_BARCODE_CLOSE }
