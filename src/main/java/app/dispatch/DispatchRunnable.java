/*
 * Routes one deferred action, chosen by its integer kind, to one of many unrelated handlers, so
 * callers can post work to an executor as a single Runnable that carries only a target and an
 * argument. run() casts target and arg to the types each kind expects, so a mismatched pair throws
 * ClassCastException on the thread that runs it. The kinds cover encoder callbacks, RTSP message
 * handling and writing, scanner event forwarding, provider wiring, thread setup and crash metadata
 * updates. Some branches post further DispatchRunnables themselves, as kind 4 does with kind 5 on
 * the encoder's callback executor.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.Surface;

import audio.AudioStreamHandler;

import buffer.ProviderState;

import callbacks.CallbackAction;

import channels.ChannelHandler;

import checks.NullChecks;

import coll.ListFactory;
import coll.ListOps;

import collect.FixedList;
import collect.ListBuilder;
import collect.ListMultimapView;
import collect.RegularFixedList;

import common.Formats;
import common.Require;
import consumers.ValueConsumer;

import completion.ResultSource;

import components.DeferredSet;
import components.LateProvider;

import concurrent.FutureCompleter;

import core.StateObserver;
import core.ValueTriple;

import coreplugin.CorePlugin;

import crash.CrashController;
import crash.CustomKeys;

import dispatch.KindHandler;

import events.Event;
import events.Subscriber;

import sequential.SerialExecutor;

import firebase.AppInstance;

import fonts.FontCallback;

import holders.ListBox;
import holders.MultiBuilder;
import holders.ValueBox;

import inject.ProviderHandler;
import inject.ValueProvider;

import instances.InstanceRegistry;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import joining.TextJoiner;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.MapsKt;

import limits.Truncator;

import logging.LogHelper;

import media.MediaEvent;

import output.FormatEvent;

import parsing.ParseFailure;

import playback.LoadRequest;
import playback.LoadTask;
import playback.PlaylistTracker;

import player.PlayerHandler;

import playlist.PlaylistBundle;

import records.IntRecord;

import recording.EncoderSession;

import registry.ApiRegistrar;

import replies.ReplyCallback;

import rtsp.HeaderSet;
import rtsp.MessageUtil;
import rtsp.MessageWriter;
import rtsp.PendingRequest;
import rtsp.PlayResponse;
import rtsp.RtspPlaybackException;
import rtsp.RtspSession;
import rtsp.SdpParser;
import rtsp.TimeRange;
import rtsp.TrackTiming;
import rtsp.UdpTransportException;

import runnables.TaskRunnable;

import scanner.HardwareScannerPlugin;
import scanner.BluetoothSppScannerPlugin;

import session.SessionHeader;

import strings.Encodings;
import strings.StringOps;
import strings.StringReplacer;

import support.ErrorFactory;
import support.MetadataStore;
import support.MetadataWriteTask;

import surface.PendingSurface;

import tasks.SettableTask;
import tasks.TaskAction;
import tasks.ThreadSettings;

import video.SessionState;
import video.SurfaceUpdateListener;

import webview.ScriptChannel;
import webview.ScriptChannelApi;

import workers.WorkerGroup;

// Runs one of several small tasks, chosen by kind, on the given target and argument.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 have their own cases, and any other value falls
     * to the default branch, which updates crash metadata.
     */
    public final int kind;
    /**
     * Nothing checks target and arg when the task is built; run() casts them to whatever the kind
     * needs, so the caller must pair them correctly.
     */
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Builds a kind 18 task, which writes the given bytes through the writer's output stream when
     * run.
     */
    public DispatchRunnable(MessageWriter writer, byte[] bytes, RegularFixedList list) {
        this.kind = 18;
        this.target = writer;
        this.arg = bytes;
    }

    // Handles one received RTSP message: either a response to a pending request,
    // or a request from the server, which is answered with 405.
    private void handleRtspMessage() {
        KindHandler listener = (KindHandler) target;
        FixedList lines = (FixedList) arg;
        RtspSession session = (RtspSession) listener.client;
        // Fails fast with NullPointerException if the listener has no client session.
        session.getClass();
        Pattern requestLine = MessageUtil.REQUEST_LINE;
        // The first line decides the branch. A status line means a response; anything else must
        // match the request line, or Require.argument throws.
        if (MessageUtil.STATUS_LINE.matcher((CharSequence) lines.get(0)).matches()) {
            Matcher matcher = MessageUtil.STATUS_LINE.matcher((CharSequence) lines.get(0));
            Require.argument(matcher.matches());
            String statusText = matcher.group(1);
            statusText.getClass();
            int status = Integer.parseInt(statusText);
            int headerEnd = lines.indexOf("");
            Require.argument(headerEnd > 0);
            List headerLines = lines.subList(1, headerEnd);
            MultiBuilder headerBuilder = new MultiBuilder(22);
            headerBuilder.addLines(headerLines);
            HeaderSet headers = new HeaderSet(headerBuilder);
            String body = new TextJoiner(MessageUtil.LINE_SEPARATOR, 0).join(lines.subList(headerEnd + 1, lines.size()));
            IntRecord response = new IntRecord(status, headers, body);
            HeaderSet responseHeaders = (HeaderSet) response.first;
            String cSeqText = responseHeaders.value("CSeq");
            Require.notNull(cSeqText);
            int cSeq = Integer.parseInt(cSeqText);
            // Responses are matched to requests by CSeq. An unknown CSeq is dropped silently, and
            // a matched request is removed, so a repeated response finds nothing and is ignored.
            PendingRequest request = (PendingRequest) RtspSession.pendingRequests(session).get(cSeq);
            if (request == null) {
                return;
            }
            RtspSession.pendingRequests(session).remove(cSeq);
            int code = response.number;
            int method = request.method;
            Exception error;
            try {
                // Non-200 codes are handled before method dispatch, and every such path returns,
                // so only 200 responses reach the switch below.
                if (code != 200) {
                    if (code == 401) {
                        // A 401 leads to a retry with credentials only when user info exists and
                        // authRequested is still false. Any other 401 becomes a playback error.
                        if (session.userInfo != null && !session.authRequested) {
                            responseHeaders.getClass();
                            String headerName = HeaderSet.canonicalName("WWW-Authenticate");
                            FixedList challenges = responseHeaders.entries.valuesOf(headerName);
                            if (challenges.isEmpty()) {
                                throw ParseFailure.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                            // Challenges are parsed in order. The loop stops at the first one
                            // whose scheme value is 2; otherwise authInfo keeps the last challenge
                            // parsed.
                            for (int i = 0; i < challenges.size(); i++) {
                                session.authInfo = MessageUtil.parseAuthHeader((String) challenges.get(i));
                                if (session.authInfo.scheme == 2) {
                                    break;
                                }
                            }
                            RtspSession.messageSender(session).retryLast();
                            // The flag is set after the retry is sent; it turns any further 401
                            // into an error instead of another retry.
                            session.authRequested = true;
                            return;
                        }
                        RtspSession.dispatchError(session, new RtspPlaybackException(MessageUtil.methodName(method) + " " + code));
                        return;
                    }
                    // For 461, a UdpTransportException is raised only for method 10 when the
                    // request's Transport header lacks "TCP"; every other case gets a plain
                    // RtspPlaybackException.
                    if (code == 461) {
                        String message = MessageUtil.methodName(method) + " " + code;
                        String transport = request.headers.value("Transport");
                        Require.notNull(transport);
                        RtspSession.dispatchError(session,
                                method == 10 && !transport.contains("TCP") ? new UdpTransportException(message)
                                : new RtspPlaybackException(message));
                        return;
                    }
                    // A redirect resets state to 0 unless it is -1, replaces the URI and
                    // credentials with those in Location, and starts over by sending OPTIONS to
                    // the new URI.
                    if (code == 301 || code == 302) {
                        if (session.state != -1) {
                            session.state = 0;
                        }
                        String location = responseHeaders.value("Location");
                        if (location == null) {
                            session.sessionListener.onFailure("Redirection without new location.", null);
                            return;
                        }
                        Uri redirectUri = Uri.parse(location);
                        session.uri = MessageUtil.stripUserInfo(redirectUri);
                        session.userInfo = MessageUtil.userInfo(redirectUri);
                        RtspSession.messageSender(session).sendOptions(RtspSession.uriOf(session), session.sessionId);
                        return;
                    }
                    RtspSession.dispatchError(session, new RtspPlaybackException(MessageUtil.methodName(method) + " " + code));
                    return;
                }
                // For 200 responses, methods 1, 3, 7, 8, 9, 11 and 12 need no action, while 2, 4,
                // 5, 6 and 10 pass parsed results to the listener. Any other method throws
                // IllegalStateException, which neither catch clause below names.
                switch (method) {
                    case 1:
                    case 3:
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        return;
                    case 2:
                        listener.onDescribe(new KindHandler(29, responseHeaders, SdpParser.parse((String) response.second)));
                        return;
                    case 4:
                        listener.onOptions(new ListBox(MessageUtil.parsePublic(responseHeaders.value("Public"))));
                        return;
                    case 5:
                        listener.onPause();
                        return;
                    case 6: {
                        String rangeText = responseHeaders.value("Range");
                        // A missing Range header falls back to TimeRange.DEFAULT.
                        TimeRange range = rangeText == null ? TimeRange.DEFAULT : TimeRange.parse(rangeText);
                        RegularFixedList timings;
                        // An RTP-Info header that fails to parse gives an empty timing list rather
                        // than an error, so onPlay is still called.
                        try {
                            String rtpInfo = responseHeaders.value("RTP-Info");
                            timings = rtpInfo == null ? FixedList.empty() : TrackTiming.parseList(RtspSession.uriOf(session), rtpInfo);
                        } catch (ParseFailure e) {
                            timings = FixedList.empty();
                        }
                        listener.onPlay(new PlayResponse(range, timings));
                        return;
                    }
                    case 10: {
                        String sessionText = responseHeaders.value("Session");
                        String transportText = responseHeaders.value("Transport");
                        // Both Session and Transport are required, but only Session is parsed and
                        // passed on.
                        if (sessionText == null || transportText == null) {
                            throw ParseFailure.malformed("Missing mandatory session or transport header", null);
                        }
                        SessionHeader sessionHeader = MessageUtil.parseSession(sessionText);
                        listener.onSetup(new ValueBox(28, sessionHeader));
                        return;
                    }
                    default:
                        throw new IllegalStateException();
                }
            } catch (ParseFailure e) {
                error = e;
            } catch (IllegalArgumentException e) {
                error = e;
            }
            RtspSession.dispatchError(session, new RtspPlaybackException(error));
        } else {
            // For a request from the server, the method and URI are parsed only to validate them.
            // Any such request is then answered with 405, carrying the request's CSeq.
            Matcher matcher = MessageUtil.REQUEST_LINE.matcher((CharSequence) lines.get(0));
            Require.argument(matcher.matches());
            String methodText = matcher.group(1);
            methodText.getClass();
            MessageUtil.parseMethod(methodText);
            String uriText = matcher.group(2);
            uriText.getClass();
            Uri.parse(uriText);
            int headerEnd = lines.indexOf("");
            Require.argument(headerEnd > 0);
            List headerLines = lines.subList(1, headerEnd);
            MultiBuilder headerBuilder = new MultiBuilder(22);
            headerBuilder.addLines(headerLines);
            HeaderSet headers = headerBuilder.build();
            new TextJoiner(MessageUtil.LINE_SEPARATOR, 0).join(lines.subList(headerEnd + 1, lines.size()));
            String cSeqText = headers.value("CSeq");
            // CSeq is required here; a missing header throws NullPointerException.
            cSeqText.getClass();
            int cSeq = Integer.parseInt(cSeqText);
            IntRecord sender = session.sender;
            RtspSession owner = (RtspSession) sender.second;
            IntRecord reply = new IntRecord(405, new MultiBuilder(cSeq, owner.userAgent, owner.sessionId).build(), "");
            HeaderSet replyHeaders = (HeaderSet) reply.first;
            Require.argument(replyHeaders.value("CSeq") != null);
            ListBuilder replyLines = new ListBuilder();
            int code = reply.number;
            String reason;
            // Maps the status code to its reason phrase. A code outside this table throws
            // IllegalArgumentException.
            switch (code) {
                case 200:
                    reason = "OK";
                    break;
                case 301:
                    reason = "Move Permanently";
                    break;
                case 302:
                    reason = "Move Temporarily";
                    break;
                case 400:
                    reason = "Bad Request";
                    break;
                case 401:
                    reason = "Unauthorized";
                    break;
                case 404:
                    reason = "Not Found";
                    break;
                case 405:
                    reason = "Method Not Allowed";
                    break;
                case 454:
                    reason = "Session Not Found";
                    break;
                case 455:
                    reason = "Method Not Valid In This State";
                    break;
                case 456:
                    reason = "Header Field Not Valid";
                    break;
                case 457:
                    reason = "Invalid Range";
                    break;
                case 461:
                    reason = "Unsupported Transport";
                    break;
                case 500:
                    reason = "Internal Server Error";
                    break;
                case 505:
                    reason = "RTSP Version Not Supported";
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            // The reply is laid out like the messages parsed above: a status line, one "name:
            // value" line per header value, a blank line, then the body.
            replyLines.add(Formats.invariant("%s %s %s", "RTSP/1.0", code, reason));
            ListMultimapView multimap = replyHeaders.toMultimap();
            Iterator names = multimap.keys().unmodifiableIterator();
            while (names.hasNext()) {
                String name = (String) names.next();
                FixedList values = multimap.valuesOf(name);
                for (int j = 0; j < values.size(); j++) {
                    replyLines.add(Formats.invariant("%s: %s", name, values.get(j)));
                }
            }
            replyLines.add("");
            replyLines.add((String) reply.second);
            RegularFixedList message = replyLines.build();
            owner.channel.send(message);
            // Raises sender.number to at least cSeq + 1 and never lowers it. For example, 4 with
            // cSeq 7 becomes 8, while 9 stays 9.
            sender.number = Math.max(sender.number, cSeq + 1);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            // The observer is the key of a map entry, and it receives the new provider state.
            case 0:
                ((StateObserver) ((Map.Entry) target).getKey()).onNewState((ProviderState) arg);
                return;
            case 1:
                // Removes the observer from the input's observer map. A null observer throws
                // before any removal.
                Map observers = ((ByteBufferInput) target).observers;
                StateObserver removedObserver = (StateObserver) arg;
                removedObserver.getClass();
                observers.remove(removedObserver);
                return;
            case 2:
                ((StateObserver) target).onNewState((ProviderState) arg);
                return;
            case 3:
                // On an encoder error, states with ordinals 1 to 6 pass the codec exception to
                // handleError with code 1. Ordinals 0, 7 and 8 ignore it, and any other ordinal
                // throws.
                MediaEncoder failedEncoder = ((CodecCallback) target).encoder;
                switch (failedEncoder.state.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        MediaCodec.CodecException codecException = (MediaCodec.CodecException) arg;
                        failedEncoder.handleError(1, codecException.getMessage(), codecException);
                        return;
                    case 0:
                    case 7:
                    case 8:
                        return;
                    default:
                        throw new IllegalStateException("Unknown state: " + failedEncoder.state);
                }
            case 4:
                CodecCallback codecCallback = (CodecCallback) target;
                MediaFormat mediaFormat = (MediaFormat) arg;
                // A format change that arrives after a reset is only logged.
                if (codecCallback.isReset) {
                    LogHelper.warn(codecCallback.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
                    return;
                }
                switch (codecCallback.encoder.state.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        MediaEncoder formatEncoder = codecCallback.encoder;
                        // For video encoders with time-lapse enabled, the capture rate is written
                        // into the format before the format is forwarded.
                        if (formatEncoder.isVideo && formatEncoder.isTimeLapseEnabled()) {
                            mediaFormat.setInteger("time-lapse-enable", 1);
                            mediaFormat.setInteger("time-lapse-fps", ((VideoEncoderConfig) codecCallback.encoder.config).captureFps);
                        }
                        EncoderCallback encoderCallback = null;
                        Executor callbackExecutor = null;
                        // The callback and its executor are read together under the encoder lock,
                        // so the pair matches. The callback is posted outside the lock.
                        synchronized (codecCallback.encoder.lock) {
                            MediaEncoder lockedEncoder = codecCallback.encoder;
                            EncoderCallback currentCallback = lockedEncoder.callback;
                            Executor currentExecutor = lockedEncoder.callbackExecutor;
                            encoderCallback = currentCallback;
                            callbackExecutor = currentExecutor;
                        }
                        try {
                            // The format is delivered as a kind 5 task. If the executor rejects
                            // it, the rejection is logged and the format change is dropped.
                            callbackExecutor.execute(new DispatchRunnable(5, encoderCallback, mediaFormat));
                            return;
                        } catch (RejectedExecutionException e) {
                            LogHelper.error(codecCallback.encoder.tag, "Unable to post to the supplied executor.", e);
                            return;
                        }
                    case 0:
                    case 7:
                    case 8:
                        return;
                    default:
                        throw new IllegalStateException("Unknown state: " + codecCallback.encoder.state);
                }
            case 5:
                ((EncoderCallback) target).onFormatChanged(new FormatEvent(29, (MediaFormat) arg));
                return;
            case 6:
                ((EncoderCallback) target).onEncodedData((EncodedData) arg);
                return;
            case 7:
                // Delivers a new encoder surface according to the session state. The triple holds
                // the session, the completer for the result, and the pending surface.
                ValueTriple triple = (ValueTriple) target;
                Surface surface = (Surface) arg;
                EncoderSession encoderSession = (EncoderSession) triple.first;
                switch (((SessionState) encoderSession.state).ordinal()) {
                    // Ordinal 3: the update is forwarded as a kind 16 TaskRunnable when a listener
                    // and its executor are both set. It is logged as a warning either way.
                    case 3:
                        if (((SurfaceUpdateListener) encoderSession.surfaceListener) != null) {
                            SerialExecutor listenerExecutor = (SerialExecutor) encoderSession.listenerExecutor;
                            if (listenerExecutor != null) {
                                listenerExecutor.execute(new TaskRunnable(16, encoderSession, surface));
                            }
                        }
                        LogHelper.warn("VideoEncoderSession", "Surface is updated in READY state: " + surface);
                        return;
                    // Ordinals 0, 2 and 4 complete the result with null and provide nothing.
                    case 0:
                    case 2:
                    case 4:
                        LogHelper.debug("VideoEncoderSession", "Not provide surface in " + ((SessionState) encoderSession.state));
                        ((FutureCompleter) triple.second).set(null);
                        return;
                    // Ordinal 1: if the pending surface was already serviced, the result is null
                    // and the session closes. Otherwise the surface is stored and provided along
                    // with a CallbackAction, the state becomes READY, and the completer receives
                    // the encoder.
                    case 1:
                        PendingSurface pendingSurface = (PendingSurface) triple.third;
                        if (pendingSurface.isServiced()) {
                            LogHelper.debug("VideoEncoderSession", "Not provide surface, " + Objects.toString(pendingSurface, "EMPTY") + " is already serviced.");
                            ((FutureCompleter) triple.second).set(null);
                            encoderSession.close();
                            return;
                        } else {
                            encoderSession.surface = surface;
                            LogHelper.debug("VideoEncoderSession", "provide surface: " + surface);
                            pendingSurface.provide(surface, (SerialExecutor) encoderSession.executor, new CallbackAction(5, encoderSession));
                            encoderSession.state = SessionState.READY;
                            ((FutureCompleter) triple.second).set((MediaEncoder) encoderSession.encoder);
                            return;
                        }
                    default:
                        throw new IllegalStateException("State " + ((SessionState) encoderSession.state) + " is not handled");
                }
            case 8:
                // Deletes the named app instance and reports null. An IllegalStateException from
                // delete is ignored, while any other failure, including the lookup, goes to
                // setError.
                String appName = (String) target;
                ResultSource resultSource = (ResultSource) arg;
                HashMap plugins = CorePlugin.registry;
                try {
                    AppInstance app = AppInstance.getInstance(appName);
                    try {
                        app.delete();
                    } catch (IllegalStateException ignored) {
                    }
                    resultSource.setResult(null);
                    return;
                } catch (Exception e) {
                    resultSource.setError(e);
                    return;
                }
            case 9:
                // Finds the bundle for the request's key through the tracker's owner and forces a
                // refresh.
                ValueBox holder = ((LoadTask) target).holder;
                LoadRequest request = (LoadRequest) arg;
                ((PlaylistBundle) ((PlaylistTracker) holder.value).owner.bundles.get(request.key)).refresh(true);
                return;
            case 10:
                ((ChannelHandler) target).output.emit((String) arg);
                return;
            case 11:
                PlaylistBundle bundle = (PlaylistBundle) target;
                // loadPending is cleared before the load starts, so it is already false while the
                // playlist loads.
                bundle.loadPending = false;
                bundle.loadPlaylist((Uri) arg);
                return;
            case 12:
                Intent intent = (Intent) target;
                CountDownLatch countDownLatch = (CountDownLatch) arg;
                // Runs the background Dart callback for the intent and hands the latch along to
                // the executor.
                FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor.executeDartCallbackInBackgroundIsolate(intent, countDownLatch);
                return;
            case 13:
                // Scales 16-bit samples by 32767 and posts them as one list.
                short[] samples = (short[]) target;
                AudioStreamHandler audioHandler = (AudioStreamHandler) arg;
                ArrayList levels = new ArrayList();
                int length = samples.length;
                int index = 0;
                while (index < length) {
                    double sample = (double) samples[index];
                    audioHandler.getClass();
                    // Each sample is divided by Short.MAX_VALUE, so 32767 gives 1.0 and -32768
                    // gives about -1.00003.
                    levels.add(Double.valueOf(sample / Short.MAX_VALUE));
                    index++;
                }
                EventChannel.EventSink audioEvents = audioHandler.events;
                // The sink must be set; a null sink fails here instead of dropping the list.
                NullChecks.notNull(audioEvents);
                audioEvents.success(levels);
                return;
            case 14:
                // Posts the event, or keeps at most 30 of them until a listener is attached.
                HardwareScannerPlugin eventBuffer = (HardwareScannerPlugin) target;
                EventChannel.EventSink bufferedEvents = eventBuffer.eventSink;
                Object event = arg;
                if (bufferedEvents != null) {
                    bufferedEvents.success(event);
                    return;
                }
                ArrayDeque backlog = eventBuffer.pendingEvents;
                // Once 30 events are queued, the oldest is dropped, so the 31st event evicts the
                // first.
                if (backlog.size() == 30) {
                    backlog.removeFirst();
                }
                backlog.addLast(event);
                return;
            case 15:
                // Reads newline-separated codes from the stream while the scanner is running.
                InputStream inputStream = (InputStream) arg;
                byte[] buffer = new byte[1024];
                StringBuilder sb = new StringBuilder();
                // reading is only checked between reads.
                while (((BluetoothSppScannerPlugin) target).reading.get()) {
                    try {
                        int read = inputStream.read(buffer);
                        // End of stream is a lost link, as an I/O error is.
                        if (read < 0) {
                            throw new IOException("end of stream");
                        }
                        if (read > 0) {
                            // Bytes are appended as UTF-8, CRLF and CR are turned into LF, and the
                            // whole buffer is split on LF. Every piece except the last is a
                            // complete line, sent as a barcode event if it is non-blank after
                            // trimming.
                            sb.append(new String(buffer, 0, read, Encodings.UTF_8));
                            String text = sb.toString();
                            NullChecks.expressionNotNull(text, "toString(...)");
                            List lines = StringOps.split(StringReplacer.replace(StringReplacer.replace(text, "\r\n", "\n"), "\r", "\n"), new String[]{"\n"});
                            if (!lines.isEmpty()) {
                                int lastIndex = lines.size() - 1;
                                for (int j = 0; j < lastIndex; j++) {
                                    String line = StringOps.trim((String) lines.get(j)).toString();
                                    if (line.length() > 0) {
                                        ((BluetoothSppScannerPlugin) target).sendEvent("barcode", MapsKt.mapOf(new Pair("code", line)));
                                    }
                                }
                                // The last piece is kept as an unfinished line. For example,
                                // "A\nB" sends code A and keeps B for the next read.
                                sb.setLength(0);
                                sb.append((String) ListOps.last(lines));
                            }
                        }
                    } catch (IOException e) {
                        Log.e("SPP_SCANNER", "Read loop stopped: " + e.getMessage());
                        ((BluetoothSppScannerPlugin) target).sendEvent("connection", MapsKt.mapOf(new Pair("status", "disconnected")));
                        ((BluetoothSppScannerPlugin) target).disconnect();
                        return;
                    } catch (Exception e) {
                        Log.e("SPP_SCANNER", "Unexpected read error: " + e.getMessage());
                        String message = e.getMessage();
                        if (message == null) {
                            message = "Unknown SPP read error";
                        }
                        ((BluetoothSppScannerPlugin) target).sendEvent("error", MapsKt.mapOf(new Pair("message", message)));
                        ((BluetoothSppScannerPlugin) target).disconnect();
                        return;
                    }
                }
                return;
            case 16:
                // Forwards the value to the scanner's sink, or drops it when no sink is attached;
                // unlike kind 14, nothing is buffered.
                EventChannel.EventSink scannerEvents = ((BluetoothSppScannerPlugin) target).eventSink;
                if (scannerEvents != null) {
                    scannerEvents.success(arg);
                    return;
                }
                return;
            case 17:
                handleRtspMessage();
                return;
            case 18:
                MessageWriter writer = (MessageWriter) target;
                byte[] bytes = (byte[]) arg;
                writer.getClass();
                // Write failures never leave run(); a closed client returns at once, an open one
                // tells its session listener.
                try {
                    writer.output.write(bytes);
                    return;
                } catch (Exception e) {
                    if (writer.client.closed) {
                        return;
                    }
                    KindHandler failureListener = writer.client.sessionListener;
                    failureListener.onFailure(e.getMessage(), e);
                    return;
                }
            case 19:
                LateProvider lateProvider = (LateProvider) target;
                ValueProvider provided = (ValueProvider) arg;
                // The delegate can be set only once, and that is checked before locking. The
                // handler and delegate are swapped under the lock, and the handler runs outside
                // it.
                if (lateProvider.delegate != LateProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler = null;
                synchronized (lateProvider) {
                    handler = lateProvider.handler;
                    lateProvider.handler = null;
                    lateProvider.delegate = provided;
                }
                handler.handle(provided);
                return;
            case 20:
                DeferredSet deferredSet = (DeferredSet) target;
                ValueProvider lazyProvider = (ValueProvider) arg;
                // Until values exist, providers are queued. Afterwards each provider is resolved
                // at once and its value added. Both paths hold the set's lock, so the two modes
                // never interleave.
                synchronized (deferredSet) {
                    if (deferredSet.values == null) {
                        deferredSet.providers.add(lazyProvider);
                    } else {
                        deferredSet.values.add(lazyProvider.get());
                    }
                }
                return;
            case 21:
                ((Subscriber) ((Map.Entry) target).getKey()).onEvent((Event) arg);
                return;
            case 22:
                ((FontCallback) target).onTypefaceReady((Typeface) arg);
                return;
            case 23:
                ThreadSettings settings = (ThreadSettings) target;
                // Applies the priority, and the StrictMode policy when there is one, to the
                // current thread, so the wrapped Runnable runs under them.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) arg).run();
                return;
            case 24:
                Callable callable = (Callable) target;
                SettableTask task = (SettableTask) ((MultiBuilder) arg).value;
                // Completes the task with the callable's result, or fails it with any Exception
                // the callable throws.
                try {
                    task.complete(callable.call());
                    return;
                } catch (Exception e) {
                    task.fail(e);
                    return;
                }
            case 25:
                // The reply callback receives either the missing-instance error or, through
                // TaskAction, the reply from the channel.
                ReplyCallback reply = new ReplyCallback(5);
                ScriptChannel scriptChannel = (ScriptChannel) target;
                ScriptChannelApi api = scriptChannel.api;
                String messageArg = (String) arg;
                // A null message throws before anything is sent.
                NullChecks.parameterNotNull(messageArg, "messageArg");
                ApiRegistrar registrar = api.registrar;
                registrar.getClass();
                // If the channel is not in the instance registry, no message is sent and the reply
                // gets the error.
                if (!((InstanceRegistry) registrar.instances).contains(scriptChannel)) {
                    reply.accept(ErrorFactory.create("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            ""));
                    return;
                }
                StandardMessageCodec codec = registrar.codec();
                // Sends the channel and the message together as a two-element list.
                new BasicMessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null)
                        .send(ListFactory.of(scriptChannel, messageArg), new TaskAction(8, reply));
                return;
            case 26:
                ((ValueConsumer) target).accept(arg);
                return;
            case 27:
                ((PlayerHandler) target).handle((MediaEvent) arg);
                return;
            case 28:
                ((CustomKeys) target).put((String) arg, Boolean.FALSE);
                return;
            default:
                // Any unlisted kind stores arg as a metadata value, truncated to 1024 characters,
                // and schedules a disk write only when the value changed.
                CrashController controller = (CrashController) target;
                String value = (String) arg;
                boolean unchanged = false;
                MetadataStore metadata = controller.state.metadata;
                metadata.getClass();
                String truncated = Truncator.truncate(1024, value);
                AtomicMarkableReference valueRef = (AtomicMarkableReference) metadata.valueRef;
                // The comparison and the set share the reference's lock, so two concurrent updates
                // cannot both see the old value. An equal value returns before any write is
                // scheduled, and null equals only null.
                synchronized (valueRef) {
                    String current = (String) ((AtomicMarkableReference) metadata.valueRef).getReference();
                    if (truncated == null ? current == null : truncated.equals(current)) {
                        unchanged = true;
                    }
                    if (unchanged) {
                        return;
                    }
                    ((AtomicMarkableReference) metadata.valueRef).set(truncated, true);
                }
                ((WorkerGroup) metadata.workers).diskWrite.submit(new MetadataWriteTask(19, metadata));
                return;
        }
    }
}
