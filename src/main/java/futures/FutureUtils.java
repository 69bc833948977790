/*
 * Blocking helpers for futures.
 */
package futures;

import concurrent.Future;

import java.util.concurrent.ExecutionException;

public final class FutureUtils {
    // Waits for the future through interrupts, then restores the interrupt flag.
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            // The flag is restored only after the loop ends, because setting it inside would make
            // each later get throw at once and spin instead of waiting.
            if (interrupted) Thread.currentThread().interrupt();
        }
    }
}
