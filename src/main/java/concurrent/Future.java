/*
 * A future completer that adds nothing, serving as the chain's future type.
 */
package concurrent;

public class Future extends FutureCompleter {
}
