/*
 * Identifies an API by its name; two keys are equal when their names are equal.
 */
package apimanager;

public record ApiKey(String name) {
}
