/*
 * Robolectric tests for TaskRunnable kinds and the helpers behind them: progress from a future
 * (0), chained futures (7), task listeners and continuations (8 and 9), a bounded dispatcher (10),
 * API connection results (11), a serial executor worker (12), scanner release (13) and an unlisted
 * kind that hands a value to a consumer. NOW runs work inline, so each test checks outcomes right
 * after the call.
 */
package app.tasks;

import static org.junit.Assert.*;

import apiclient.*;
import apimanager.*;
import barcode.*;
import caches.*;
import completion.*;
import concurrent.*;
import connection.*;
import futures.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sequential.*;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    static final Executor NOW = TaskRunners.IMMEDIATE;

    /**
     * Builds a TaskRunnable of the given kind from its two arguments and runs it on the calling
     * thread.
     */
    static void run(int kind, Object p, Object t) {
        new TaskRunnable(kind, p, t).run();
    }

    @Test
    public void kind0Progress() {
        var tr = new ProgressTracker();
        var got = new ArrayList<String>();
        var cb = new ProgressCallback(tr, NOW, "r", (r, p) -> got.add(r + "=" + p));
        TrustedFuture f = new TrustedFuture(), low = new TrustedFuture(), bad = new TrustedFuture();
        // f is not done yet, so the callback records a failure instead of reporting progress.
        run(0, f, cb);
        assertTrue(cb.failure.getMessage().startsWith("Future was expected to be done: "));
        low.set(0.5f);
        f.set(1f);
        // Only the run with f reports: got holds just r=1.0, and after it the tracker is at 1 with
        // polling and busy cleared.
        run(0, low, cb);
        tr.busy.set(true);
        run(0, f, cb);
        assertEquals(List.of("r=1.0"), got);
        assertTrue(tr.progress == 1f && !tr.polling && !tr.busy.get());
        // A future failed with an Error still ends up in cb.failure.
        bad.setException(new Error("x"));
        run(0, bad, cb);
        assertEquals("x", cb.failure.getMessage());
        // toString wraps the callback's own toString.
        assertEquals("TaskRunnable{" + cb + "}", new TaskRunnable(0, f, cb).toString());
    }

    @Test
    public void kind7Chain() throws Exception {
        concurrent.Future s = new concurrent.Future(), f = new concurrent.Future(), x = new concurrent.Future();
        ChainedFuture c = new ChainedFuture(s, new FutureCompleter()), cf = new ChainedFuture(f, new FutureCompleter());
        var cx = new ChainedFuture(x, new FutureCompleter());
        var e = new Exception();
        // Each ChainedFuture copies its source's outcome into its completer: the value "v", the
        // same exception as the cause, or cancellation.
        s.set("v");
        f.setException(e);
        x.cancel(false);
        assertEquals("v", c.completer.get());
        assertNull(c.outputFuture);
        assertSame(e, assertThrows(ExecutionException.class, cf.completer::get).getCause());
        assertTrue(cx.completer.isCancelled());
    }

    /**
     * Chains c after a task completed with 0 and returns what getResult of the chained task
     * throws; TaskExecutionException and CancellationException are both RuntimeExceptions.
     */
    static Throwable error(ResultContinuation c) {
        WorkTaskImpl first = new WorkTaskImpl(), next = first.continueWithTask(NOW, c);
        first.setResult(0);
        return assertThrows(RuntimeException.class, next::getResult);
    }

    @Test
    public void kinds8And9() {
        WorkTaskImpl a = new WorkTaskImpl(), ret = new WorkTaskImpl(), bad = new WorkTaskImpl(), gone = new WorkTaskImpl();
        var seen = new ArrayList<Object>();
        // The complete listener receives the task itself; next takes "x" only once ret finishes,
        // not when a finishes.
        a.addOnCompleteListener(NOW, seen::add);
        var next = a.continueWithTask(NOW, r -> ret);
        a.setResult(1);
        ret.setResult("x");
        assertEquals(List.of(a, "x"), List.of(seen.get(0), next.getResult()));
        var io = new Exception();
        bad.setException(io);
        gone.cancel();
        // A failed returned task and a TaskExecutionException thrown by the continuation both
        // reach next with io as the cause, so the thrown wrapper is unwrapped.
        assertSame(io, error(r -> bad).getCause());
        assertSame(io, error(r -> (WorkTaskImpl) bad.getResult()).getCause());
        // A null return fails next with this message.
        assertEquals("Continuation returned null", error(r -> null).getCause().getMessage());
        // A canceled returned task cancels next.
        assertTrue(error(r -> gone) instanceof CancellationException);
    }

    @Test
    public void kind10Bounded() {
        var q = new ArrayList<Runnable>();
        var d = new dispatch.BoundedDispatcher(new coroutines.Dispatcher(q::add), 1);
        var ran = new ArrayList<Object>();
        var t = Thread.currentThread();
        t.setUncaughtExceptionHandler((th, e) -> ran.add(e.getMessage()));
        for (int i = 0; i < 20; i++) {
            int n = i;
            // ArrayList.add returns true, so only task 3 throws.
            d.dispatch(() -> { if (!ran.add(n) || n == 3) throw new RuntimeException("b"); });
        }
        q.remove(0).run();
        t.setUncaughtExceptionHandler(null);
        // Task 3's exception goes to the thread's uncaught handler, and task 4 still runs in the
        // same turn.
        assertEquals(List.of(3, "b", 4), ran.subList(3, 6));
        // One turn runs 16 tasks (the 17 entries include "b") and then queues more work; the
        // second turn runs the last 4.
        assertEquals(17, ran.size());
        q.remove(0).run();
        assertEquals(21, ran.size());
    }

    @Test
    public void kind12Serial() {
        var s = new SerialExecutor(NOW);
        var w = new TaskRunnable(s);
        var seen = new ArrayList<Object>();
        s.queue.addAll(List.<Runnable>of(() -> seen.add(w.toString()), () -> { throw new RuntimeException("bad"); }, () -> {
            s.execute(() -> seen.add("nested"));
            new TaskRunnable(s).run();
            seen.add("after");
        }));
        // The filter records each logged throwable's message and returns false, so the record is
        // not published.
        SerialExecutor.log.setFilter(r -> !seen.add(r.getThrown().getMessage()));
        w.run();
        SerialExecutor.log.setFilter(null);
        assertTrue(seen.remove(0).toString().startsWith("SequentialExecutorWorker{running"));
        // The throwing task is logged and the queue goes on; the nested worker does not run
        // "nested" before "after", so a task queued during a drain waits for the outer worker.
        assertEquals(List.of("bad", "after", "nested"), seen);
        assertEquals("SequentialExecutorWorker{state=IDLE}", w.toString());
        s.execute(seen::clear);
        // The later execute runs at once, and workerRunCount then reads 2.
        assertEquals(2, s.workerRunCount);
    }

    @Test
    public void kind11Api() {
        var m = new ApiManager();
        var c = new ApiConnection();
        m.connections.put(new ApiKey("v"), c);
        var b = new ServiceBroker();
        var t = new ConnectionTracker(m, new ApiKey("v"), new ApiClient(b, false, Set.of("s")));
        var in = new ConnectionTracker(m, new ApiKey("v"), new ApiClient(b, true, null));
        var ok = new ConnectionResult(0);
        run(11, ok, t);
        in.scopes = Set.of("x");
        // in has scopes but no account accessor yet, so this run adds no request; after the
        // accessor is set it requests with "me".
        run(11, ok, in);
        in.accountAccessor = new support.AccountAccessor("me");
        run(11, ok, in);
        assertEquals(List.of(List.of("null", Set.of("s")), List.of("me", Set.of("x"))), b.requests);
        // A failed result is recorded on the connection with its code, 4.
        run(11, new ConnectionResult(4), t);
        assertEquals(4, c.failure.errorCode);
        // A SecurityException from the broker is recorded as code 10 and leaves the client without
        // a service.
        b.refusal = new SecurityException();
        run(11, ok, t);
        assertEquals(10, c.failure.errorCode);
        assertNull(t.client.service);
    }

    @Test
    public void kind13Release() throws Exception {
        var log = new EventLogger();
        var h = new ScannerHandle(new BarcodeEngine(), log, true, 1);
        h.acquire();
        h.acquire();
        FrameCache.entries.put(1, 1);
        ResultCache.entries.put(1, 1);
        var first = new ResultSource();
        run(13, h, first);
        assertTrue(first.task.isDone() && FrameCache.entries.isEmpty() && ResultCache.entries.isEmpty() && h.loaded.get());
        // Handles were acquired twice; the first release only clears the caches and completes its
        // source, and the second schedules the close.
        run(13, h, new ResultSource());
        // The test waits on an empty BackgroundExecutor task before checking the close.
        executors.BackgroundExecutor.INSTANCE.submit(() -> {}).get();
        // The engine is released once, unloaded and marked closed, and a close event is logged
        // with the logger's session.
        assertTrue(h.engine.releases == 1 && !h.loaded.get() && ScannerHandle.closed);
        var e = log.logged.get(0);
        assertEquals(List.of(EventName.ON_DEVICE_BARCODE_CLOSE, log.sessionId, ClientType.TYPE_THICK),
                List.of(e.name, e.sessionId, e.event.clientType));
        // Releasing past the acquire count throws.
        assertThrows(IllegalStateException.class, () -> run(13, h, new ResultSource()));
    }

    @Test
    public void defaultKind() {
        var got = new ArrayList<Object>();
        // An unlisted kind, here 20, hands the second argument to the first as a ValueConsumer.
        run(20, (consumers.ValueConsumer) got::add, "v");
        assertEquals(List.of("v"), got);
    }
}
