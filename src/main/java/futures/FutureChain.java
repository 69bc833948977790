/*
 * Base that holds a chain's completer and output future, both mutable.
 */
package futures;

import concurrent.FutureCompleter;
import concurrent.Future;

public abstract class FutureChain {
    public FutureCompleter completer;
    public Future outputFuture;
}
