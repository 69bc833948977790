/*
 * Names the two client types, thick and thin.
 */
package app.tasks;

public enum ClientType { TYPE_THICK, TYPE_THIN }
