/*
 * Runs one of many unrelated jobs picked by taskType, with payload and target cast to whatever
 * that case needs. Cases 0, 7, 8 and 9 deliver finished futures or tasks to listeners and
 * continuation chains. Cases 1 to 6 drive measurement service calls and reconnects, and case 11
 * handles an API connection result. Cases 10 and 12 are worker loops that drain queued runnables,
 * and case 13 releases a shared scanner handle. The constructors fix which pairing of payload and
 * target each case gets. Every throwable, checked or not, leaves run unchanged through
 * sneakyThrow.
 */
package app.tasks;

import android.content.ComponentName;
import android.os.Bundle;
import android.util.Log;

import apiclient.ApiClient;
import apimanager.ApiConnection;
import apimanager.ApiKey;
import apimanager.ApiManager;
import apimanager.ConnectionTracker;
import barcode.OptionsMapper;
import barcode.ScannerHandle;
import caches.FrameCache;
import caches.ResultCache;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import concurrent.FutureCompleter;
import completion.ResultSource;
import concurrent.Future;
import connection.ConnectionResult;
import consumers.ValueConsumer;
import context.EmptyContext;
import coroutines.DispatchFailure;
import coroutines.Dispatcher;
import coroutines.ExceptionHandlers;
import delegates.DelegateRunnable;
import direct.DirectExecutor;
import dispatch.BoundedDispatcher;
import dispatch.DispatchSupport;
import events.LogEntry;
import events.ServiceTask;
import executors.BackgroundExecutor;
import futures.ChainedFuture;
import futures.FutureChain;
import futures.FutureUtils;
import logging.LogEvent;
import measurement.AnswerListener;
import measurement.AppInfo;
import measurement.ConditionalProperty;
import measurement.ConfigFlags;
import measurement.EventParcel;
import measurement.IdentityInfo;
import measurement.MeasurementLogger;
import measurement.MeasurementRuntime;
import measurement.MeasurementUtils;
import measurement.ScionFrontend;
import measurement.ServiceClient;
import measurement.ServiceConnector;
import measurement.UserAttribute;
import nodes.LinkedNode;
import proto.OptionsHolder;
import runnables.LogTask;
import sequential.SerialExecutor;
import sequential.WorkerState;
import support.AccountAccessor;
import support.Checks;
import tasks.CompleteListener;
import tasks.ContinuationListener;
import tasks.ResultContinuation;
import tasks.TaskCallback;
import tasks.TaskExecutionException;
import tasks.TaskRunners;
import tasks.WorkTask;
import tasks.WorkTaskImpl;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * Runnable whose work is selected by {@code taskType}; {@code payload} and {@code target}
 * hold the operands of the selected task.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 13 each have their own case in run; any other value makes payload a consumer
     * that accepts target.
     */
    public final int taskType;
    /**
     * Not final because the worker loops in cases 10 and 12 overwrite it with the runnable they
     * are about to run.
     */
    public Object payload;
    public final Object target;

    public TaskRunnable(int taskType, Object payload, Object target) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Only the call that brings the reference count to zero releases the engine, logs a close
     * event and clears the loaded flag. The caches are cleared and the result source is completed
     * with null on every call, whatever count remains.
     */
    private final void finishTask() {
        ScannerHandle upload = (ScannerHandle) this.payload;
        ResultSource taskCompletion = (ResultSource) this.target;
        int children = ((AtomicInteger) upload.refCount).decrementAndGet();
        // Fails if the count drops below zero, which would mean more finishes than references were
        // taken.
        Checks.checkState(children >= 0);
        if (children == 0) {
            synchronized (upload) {
                upload.engine.release();
                ScannerHandle.closed = true;
                LogEvent uploaded = new LogEvent();
                // The client type in the close event follows the handle's thick flag.
                ClientType clientType = upload.thick ? ClientType.TYPE_THICK : ClientType.TYPE_THIN;
                EventLogger session = upload.logger;
                uploaded.clientType = clientType;
                OptionsHolder holder = new OptionsHolder(17);
                holder.value = OptionsMapper.map(upload.options);
                uploaded.scannerOptions = new ScannerOptions(holder);
                LogEntry beacon = new LogEntry(uploaded, 0);
                EventName eventName = EventName.ON_DEVICE_BARCODE_CLOSE;
                String sessionId = session.getSessionId();
                // The close event is handed to the background executor, so it is logged on another
                // thread after this lock is released.
                BackgroundExecutor.INSTANCE.execute(new LogTask(session, beacon, eventName, sessionId, 12));
            }
            ((AtomicBoolean) upload.loaded).set(false);
        }
        // Both caches are emptied even when other references to the handle remain.
        FrameCache.entries.clear();
        ResultCache.entries.clear();
        taskCompletion.setResult(null);
    }

    @Override
    public final void run() {
        // Everything runs inside this try so that any throwable can be rethrown unchanged by
        // sneakyThrow.
        try {
            switch (taskType) {
                // Payload is a future that must already be done, and target is the
                // ProgressCallback that receives its outcome.
                case 0: {
                    // Fast path: the future already holds a failure.
                    Object value = ((TrustedFuture) this.payload).value;
                    // A cause is taken only when the stored value is a FailureHolder; any other
                    // value, null included, goes on to the normal get.
                    Throwable cause = value instanceof FailureHolder ? ((FailureHolder) value).exception : null;
                    if (cause != null) {
                        ((ProgressCallback) this.target).onFailure(cause);
                        return;
                    }
                    // An ExecutionException is unwrapped to its cause before reaching onFailure;
                    // any other throwable, including the not-done IllegalStateException, is passed
                    // as is.
                    Object result;
                    try {
                        ResultFuture future = (TrustedFuture) this.payload;
                        if (!future.isDone()) {
                            throw new IllegalStateException(
                                    LenientFormatter.format("Future was expected to be done: %s", future));
                        }
                        boolean interrupted = false;
                        try {
                            // get is retried after each interruption. The flag is restored
                            // afterwards, so the interrupt is kept without aborting the read.
                            while (true) {
                                try {
                                    result = future.get();
                                    break;
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } catch (ExecutionException e) {
                        ((ProgressCallback) this.target).onFailure(e.getCause());
                        return;
                    } catch (Throwable t) {
                        ((ProgressCallback) this.target).onFailure(t);
                        return;
                    }
                    // A null result would throw on unboxing here, outside the inner try, so it
                    // leaves run instead of reaching onFailure.
                    ProgressCallback callback = (ProgressCallback) this.target;
                    Float progress = (Float) result;
                    // Only progress of at least 1.0 updates and dispatches. For example, 0.5 skips
                    // to clearing busy, while 1.0 is stored, refreshed and dispatched.
                    if (progress >= 1.0F) {
                        ProgressTracker tracker = callback.tracker;
                        float floatValue = progress;
                        // The value is stored and refreshed under the tracker lock, and
                        // dispatchProgress runs after the lock is released.
                        synchronized (tracker.lock) {
                            tracker.progress = floatValue;
                            tracker.refresh(false);
                        }
                        callback.tracker.dispatchProgress(callback.source, callback.request, progress, callback.listener);
                    }
                    // Only this path clears busy; the failure paths above return before reaching
                    // it.
                    callback.tracker.busy.set(false);
                    return;
                }
                case 1: {
                    AppMeasurementDynamiteService appService = (AppMeasurementDynamiteService) this.target;
                    ServiceClient client = appService.runtime.getServiceClient();
                    // Both checks run before any app info is built, so a call from the wrong
                    // thread or before initialization stops here.
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    AppInfo appInfo = client.buildAppInfo(false);
                    // The built app info and the payload's listener are wrapped in a ServiceTask
                    // and run against the service.
                    client.runOnService(new ServiceTask(client, appInfo, (AnswerListener) this.payload, 7));
                    return;
                }
                case 2: {
                    // Target is the frontend and payload is a Bundle describing the conditional
                    // property, keyed by strings such as name, app_id and trigger_event_name.
                    ScionFrontend frontend = (ScionFrontend) this.target;
                    frontend.checkOnWorkerThread();
                    frontend.checkInitialized();
                    Bundle bundle = (Bundle) this.payload;
                    String string = bundle.getString("name");
                    // The property name must be present and non-empty.
                    Checks.checkNotEmpty(string);
                    MeasurementRuntime runtime = (MeasurementRuntime) frontend.runtime;
                    // When measurement is disabled, only a debug line is logged and nothing is
                    // sent.
                    if (!runtime.isEnabled()) {
                        MeasurementLogger logger = runtime.logger;
                        MeasurementRuntime.ensureInitialized(logger);
                        logger.debug.log("Conditional property not cleared since app measurement is disabled");
                    } else {
                        UserAttribute attribute = new UserAttribute(0L, null, string, "");
                        EventParcel expiredEvent;
                        try {
                            MeasurementUtils utils = runtime.utils;
                            MeasurementRuntime.ensureNotNull(utils);
                            bundle.getString("app_id");
                            expiredEvent = utils.createEvent(bundle.getString("expired_event_name"),
                                    bundle.getBundle("expired_event_params"), "",
                                    bundle.getLong("creation_timestamp"), true);
                        } catch (IllegalArgumentException e) {
                            // If createEvent rejects the expired event's name or parameters, the
                            // property is dropped without sending anything.
                            return;
                        }
                        // Every other field of the property is read straight from the bundle.
                        // Missing long or boolean keys read as 0 or false under the Bundle
                        // defaults.
                        ConditionalProperty property = new ConditionalProperty(bundle.getString("app_id"), "",
                                attribute, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"),
                                bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"),
                                null, bundle.getLong("time_to_live"), expiredEvent);
                        runtime.getServiceClient().sendConditionalProperty(property);
                    }
                    return;
                }
                // Payload is the Boolean to apply, and target is the frontend; the second argument
                // is always true here.
                case 3:
                    ((ScionFrontend) this.target).setMeasurementEnabled((Boolean) this.payload, true);
                    return;
                case 4: {
                    // Unlike most cases, payload is the frontend and target is the new user id.
                    MeasurementRuntime runtime = (MeasurementRuntime) ((ScionFrontend) this.payload).runtime;
                    IdentityInfo identity = runtime.getIdentityInfo();
                    String previous = identity.userId;
                    String userId = (String) this.target;
                    // A reset happens only when an earlier id existed and differs. For example,
                    // null to "a" does not reset, but "a" to "b" and "a" to null both reset after
                    // the new id is stored.
                    boolean changed = previous != null && !previous.equals(userId);
                    identity.userId = userId;
                    if (changed) {
                        runtime.getIdentityInfo().reset();
                    }
                    return;
                }
                case 5:
                    ((ServiceConnector) this.target).client.onServiceDisconnected((ComponentName) this.payload);
                    return;
                case 6: {
                    // The bound service is cleared first, so no later call uses the failed
                    // binding.
                    ServiceConnector serviceConnection = (ServiceConnector) this.target;
                    ServiceClient service = serviceConnection.client;
                    service.boundService = null;
                    ConnectionResult result = (ConnectionResult) this.payload;
                    // For this one error code, a reconnect is scheduled; for any other code,
                    // connect runs at once.
                    if (result.errorCode == 7777) {
                        // The scheduler is a single-thread pool created lazily on first use and
                        // then reused for later reconnects.
                        if (service.reconnectExecutor == null) {
                            service.reconnectExecutor = Executors.newScheduledThreadPool(1);
                        }
                        // The delay in milliseconds comes from a config flag, and the scheduled
                        // DelegateRunnable wraps this same task.
                        service.reconnectExecutor.schedule(new DelegateRunnable(3, this),
                                ((Long) ConfigFlags.RECONNECT_DELAY.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    } else {
                        service.connect();
                    }
                    return;
                }
                case 7: {
                    // The payload future's outcome is copied into the chain's completer: a value
                    // with set, a failure cause with setException, and a cancellation by
                    // cancelling the chain.
                    ChainedFuture compositionRegistration = (ChainedFuture) this.target;
                    try {
                        FutureChain chain = compositionRegistration;
                        Object result = FutureUtils.getUninterruptibly((Future) this.payload);
                        FutureCompleter completer = chain.completer;
                        // With no completer, the value or failure is dropped.
                        if (completer != null) {
                            completer.set(result);
                        }
                    } catch (CancellationException e) {
                        compositionRegistration.cancel(false);
                    } catch (ExecutionException e) {
                        FutureChain chain = compositionRegistration;
                        Throwable cause = e.getCause();
                        FutureCompleter completer = chain.completer;
                        if (completer != null) {
                            completer.setException(cause);
                        }
                    } finally {
                        // outputFuture is cleared on every exit, including throwables not caught
                        // above.
                        compositionRegistration.outputFuture = null;
                    }
                    return;
                }
                case 8: {
                    ContinuationListener backgroundHandler = (ContinuationListener) this.target;
                    // onComplete runs while holding the lock of the listener's delegate.
                    synchronized (backgroundHandler.delegate) {
                        ((CompleteListener) backgroundHandler.listener).onComplete((WorkTask) this.payload);
                    }
                    return;
                }
                case 9: {
                    // Applies the continuation to the task's result and chains the listener onto
                    // the task it returns.
                    ContinuationListener f = (ContinuationListener) this.target;
                    WorkTaskImpl then;
                    try {
                        // getResult is called inside the try, so a failed or cancelled task
                        // surfaces through the catches below.
                        then = ((ResultContinuation) f.delegate).then(((WorkTask) this.payload).getResult());
                    } catch (TaskExecutionException executionException) {
                        // The cause is unwrapped only when it is an Exception; otherwise the
                        // wrapper itself is reported.
                        if (executionException.getCause() instanceof Exception) {
                            f.onFailure((Exception) executionException.getCause());
                            return;
                        }
                        f.onFailure(executionException);
                        return;
                    } catch (CancellationException e) {
                        f.onCanceled();
                        return;
                    } catch (Exception e) {
                        f.onFailure(e);
                        return;
                    }
                    // A continuation that returns null is reported as a NullPointerException
                    // failure.
                    if (then == null) {
                        f.onFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        // The listener is added for success and failure, and a wrapper for
                        // cancellation; all run on the immediate executor, so they fire on
                        // whichever thread completes the task.
                        DirectExecutor executor = TaskRunners.IMMEDIATE;
                        then.addOnSuccessListener(executor, f);
                        then.addOnFailureListener(executor, f);
                        ContinuationListener cancelListener = new ContinuationListener(executor, (TaskCallback) f);
                        then.listenerQueue.add(cancelListener);
                        // Delivers at once if the returned task already finished before the
                        // listeners were added.
                        then.flushIfComplete();
                    }
                    return;
                }
                case 10: {
                    // Counts tasks run in a row. It is never reset, so from the 16th task on, the
                    // dispatcher is asked before each further task.
                    int fairness = 0;
                    try {
                        while (true) {
                            try {
                                ((Runnable) this.payload).run();
                            } catch (Throwable t) {
                                ExceptionHandlers.handle(t, EmptyContext.INSTANCE);
                            }
                            // Exceptions from a task have already gone to the handler, so one
                            // failing task does not end the loop; only an empty queue does.
                            Runnable next = ((BoundedDispatcher) this.target).obtainTask();
                            if (next == null) {
                                return;
                            }
                            this.payload = next;
                            // After 16 tasks in a row, give the underlying dispatcher a chance to run others.
                            if (++fairness < 16) {
                                continue;
                            }
                            // After 16 tasks in a row, the worker either keeps going, if the
                            // dispatcher says no dispatch is needed, or hands itself back to the
                            // dispatcher and returns.
                            BoundedDispatcher limited = (BoundedDispatcher) this.target;
                            Dispatcher dispatcher = limited.dispatcher;
                            boolean dispatchNeeded;
                            try {
                                dispatchNeeded = dispatcher.isDispatchNeeded(limited);
                            } catch (Throwable t) {
                                // A failure of the check is wrapped with both dispatchers for
                                // context.
                                throw new DispatchFailure(t, dispatcher, limited);
                            }
                            if (!dispatchNeeded) {
                                continue;
                            }
                            BoundedDispatcher current = (BoundedDispatcher) this.target;
                            // This same runnable is redispatched, so its payload, the next task,
                            // runs when the dispatcher picks it up.
                            DispatchSupport.safeDispatch(current.dispatcher, current, this);
                            return;
                        }
                    } catch (Throwable t) {
                        // If anything escapes the loop, the running-worker count is decremented
                        // under the worker lock before rethrowing, so the dispatcher does not
                        // count a worker that has died.
                        BoundedDispatcher limited = (BoundedDispatcher) this.target;
                        synchronized (limited.workerLock) {
                            BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(limited);
                        }
                        throw t;
                    }
                }
                case 11: {
                    // The connection is looked up by the tracker's key; if none exists, the result
                    // is ignored.
                    ConnectionTracker tracker = (ConnectionTracker) this.target;
                    ApiConnection connection =
                            (ApiConnection) ((ApiManager) tracker.manager).connections.get((ApiKey) tracker.apiKey);
                    if (connection != null) {
                        ConnectionResult connectionResult = (ConnectionResult) this.payload;
                        // Error code 0 counts as success; any other result goes to the connection
                        // as a failure.
                        if (connectionResult.errorCode == 0) {
                            tracker.connected = true;
                            ApiClient client = (ApiClient) tracker.client;
                            // Clients that need sign-in get the remote service only when an
                            // account accessor is set; others are asked at once with their own
                            // scopes.
                            if (client.requiresSignIn()) {
                                if (tracker.connected) {
                                    AccountAccessor account = (AccountAccessor) tracker.accountAccessor;
                                    if (account != null) {
                                        client.getRemoteService(account, (Set) tracker.scopes);
                                    }
                                }
                            } else {
                                try {
                                    client.getRemoteService(null, client.getScopes());
                                } catch (SecurityException e) {
                                    // If the broker refuses with a SecurityException, the client
                                    // is disconnected and a failure result is reported in place of
                                    // the service.
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                    client.disconnect("Failed to get service from broker.");
                                    connection.onConnectionFailed(new ConnectionResult(10), null);
                                }
                            }
                        } else {
                            connection.onConnectionFailed(connectionResult, null);
                        }
                    }
                    return;
                }
                // Case 12 drains a SerialExecutor queue.
                case 12:
                    // drainQueue already catches RuntimeExceptions from tasks, so only Errors
                    // reach the handler below.
                    try {
                        drainQueue();
                        return;
                    } catch (Error e) {
                        synchronized (((SerialExecutor) this.target).queue) {
                            ((SerialExecutor) this.target).state = WorkerState.IDLE;
                        }
                        // The state was reset to IDLE under the queue lock first, so a later
                        // worker can claim the queue after this one dies.
                        throw e;
                    }
                case 13:
                    finishTask();
                    return;
                // Payload is a consumer, and target is the value it accepts.
                default:
                    ((ValueConsumer) this.payload).accept(this.target);
                    return;
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; its RuntimeException return type only lets this be
            // written as a throw.
            throw sneakyThrow(t);
        }
    }

    @Override
    public String toString() {
        switch (taskType) {
            case 0: {
                ToStringBuilder helper = new ToStringBuilder(TaskRunnable.class.getSimpleName());
                // A node holding the callback is appended to the helper's list, so the callback
                // shows in the output.
                LinkedNode node = new LinkedNode(29, false);
                ((LinkedNode) helper.tail).next = node;
                helper.tail = node;
                node.value = (ProgressCallback) this.target;
                return helper.toString();
            }
            case 12: {
                // Shows the task being run while drainQueue has one, and otherwise the executor's
                // state.
                Runnable running = (Runnable) this.payload;
                return running != null ? "SequentialExecutorWorker{running=" + running + "}"
                        : "SequentialExecutorWorker{state=" + ((SerialExecutor) this.target).state + "}";
            }
            default:
                return super.toString();
        }
    }

    /**
     * The arguments are stored swapped: the second becomes target and the third payload; the
     * boolean is not read.
     */
    public TaskRunnable(int taskType, Object payload, Object target, boolean unused) {
        this.taskType = taskType;
        this.target = payload;
        this.payload = target;
    }

    public TaskRunnable(ScionFrontend session, Bundle bundle) {
        this.taskType = 2;
        this.payload = bundle;
        // The session is checked after payload is set, and a null session throws
        // NullPointerException.
        Objects.requireNonNull(session);
        this.target = session;
    }

    public TaskRunnable(ScionFrontend session, Boolean flags) {
        this.taskType = 3;
        this.payload = flags;
        Objects.requireNonNull(session);
        this.target = session;
    }

    public TaskRunnable(ServiceConnector serviceConnection, ComponentName name) {
        this.taskType = 5;
        this.payload = name;
        Objects.requireNonNull(serviceConnection);
        this.target = serviceConnection;
    }

    public TaskRunnable(ServiceConnector serviceConnection, ConnectionResult result) {
        this.taskType = 6;
        this.payload = result;
        Objects.requireNonNull(serviceConnection);
        this.target = serviceConnection;
    }

    public TaskRunnable(ContinuationListener f, WorkTask task) {
        this.taskType = 8;
        this.payload = task;
        Objects.requireNonNull(f);
        this.target = f;
    }

    /**
     * The marker byte only tells this overload apart from the one above, picking case 9 instead of
     * case 8.
     */
    public TaskRunnable(ContinuationListener f, WorkTask task, byte marker) {
        this.taskType = 9;
        this.payload = task;
        Objects.requireNonNull(f);
        this.target = f;
    }

    public TaskRunnable(AppMeasurementDynamiteService appService, AnswerListener event) {
        this.taskType = 1;
        this.payload = event;
        Objects.requireNonNull(appService);
        this.target = appService;
    }

    /**
     * payload stays null until drainQueue polls the first task.
     */
    public TaskRunnable(SerialExecutor executor) {
        this.taskType = 12;
        this.target = executor;
    }

    /**
     * On the first pass, this worker claims the executor under the queue lock, or returns if
     * another worker is already RUNNING. It then polls and runs tasks one at a time until the
     * queue is empty, sets IDLE and returns.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                synchronized (((SerialExecutor) this.target).queue) {
                    if (!hasSetRunning) {
                        SerialExecutor executor = (SerialExecutor) this.target;
                        if (executor.state == WorkerState.RUNNING) {
                            return;
                        }
                        // The run count rises once per claim, not once per task.
                        executor.workerRunCount += 1L;
                        executor.state = WorkerState.RUNNING;
                        hasSetRunning = true;
                    }
                    // Each task is taken under the lock but run after it is released, so
                    // submitters are not blocked while a task runs.
                    this.payload = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    if (this.payload == null) {
                        ((SerialExecutor) this.target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Reading the interrupt flag also clears it, so an interrupt left by one task does
                // not reach the next; the flag is restored when the loop ends.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop goes on to the next task.
                    SerialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
                } finally {
                    // Cleared after each task so toString reports the executor state between
                    // tasks.
                    this.payload = null;
                }
            }
        } finally {
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no effect at run time, so the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
