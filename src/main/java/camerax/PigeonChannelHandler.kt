/*
 * Bridges messages between native code and Dart over Pigeon channels, and one class stands in for
 * several callback and factory interfaces whose behaviour is picked by the immutable variant given
 * at construction. construct builds a fresh empty container, reply reads the answer to a
 * pigeon_newInstance call, passing any error triple to ErrorSink, and onMessage decodes an incoming
 * argument list, runs one call on the first argument and hands the outcome to a reply callback. No
 * state is shared between calls apart from variant, so the methods can be called in any order and
 * any number of times.
 */
package camerax

import M3.K_2
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import c6.z_2
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import consumers.ValueConsumer
import io.flutter.plugin.common.BasicMessageChannel
import java.util.ArrayDeque
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.function.Function

/**
 * @property variant Selects which behaviour each implemented method carries out.
 */
class PigeonChannelHandler(val variant: Int) :
    ValueConsumer,
    Function<Any, Any?>,
    ObjectConstructor<Any>,
    BasicMessageChannel.Reply,
    BasicMessageChannel.MessageHandler {

    // The second argument is not kept.
    constructor(variant: Int, ignored: Any?) : this(variant)

    override fun accept(value: Any) {
        // Every variant ignores the value; it only has to be non-null.
    }

    /**
     * Casts the input to q1.h and forwards its y field to K_2.w, whatever the variant; any other
     * input type throws ClassCastException before K_2.w runs.
     */
    override fun apply(p0: Any): Any? {
        return K_2.w((p0 as q1.h).y)
    }

    /**
     * Each call builds a new, empty container, so callers never share storage; variant 6 gives a
     * TreeSet and variant 7 a LinkedHashSet.
     */
    override fun construct(): Any {
        // Only variants 4 to 11 have their own branch; every other value, such as 0, 3 or 12,
        // falls through to the TreeMap at the end.
        return when (variant) {
            4 -> {
                // Keeps entries in insertion order, unlike the sorted TreeMap used by the default
                // branch.
                LinkedHashMap<Any, Any>()
            }
            5 -> {
                LinkedTreeMap<Any, Any>(true)
            }
            6 -> {
                // A TreeSet orders its elements by natural ordering, so anything added must be
                // Comparable with the elements already present.
                TreeSet<Any>()
            }
            7 -> {
                LinkedHashSet<Any>()
            }
            8 -> {
                // An ArrayDeque rejects null elements, unlike the ArrayList of variant 9.
                ArrayDeque<Any>()
            }
            9 -> {
                ArrayList<Any>()
            }
            10 -> {
                // A sorted map that allows concurrent access, and like TreeMap it needs keys that
                // can be compared.
                ConcurrentSkipListMap<Any, Any>()
            }
            11 -> {
                // A ConcurrentHashMap rejects null keys and null values, so callers must not store
                // nulls in it.
                ConcurrentHashMap<Any, Any>()
            }
            else -> {
                // Reached by any variant not listed above, and gives a sorted map whose keys must
                // be Comparable with one another.
                TreeMap<Any, Any>()
            }

        }
    }

    // A list reply with more than one element is an error of code, message and details;
    // anything that is not a list means the channel could not be reached.
    override fun reply(p0: Any?) {
        // The branches run the same steps and differ only in the channel name placed in the
        // connection message; for example, variant 20 names the CameraControl channel.
        when (variant) {
            13 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        // Each of the first two elements must be a String or the cast throws,
                        // while the third, sharePre, may be null.
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        // The three values go in a FlutterError to ErrorSink.report, so the error
                        // reaches that handler and is not thrown from here.
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    // Reached for any reply that is not a List, null included; the code is
                    // "channel-error" and the details are an empty string.
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }

            // Same handling as the branch above, with the Camera channel named in the connection
            // message.
            14 -> {

                if (p0 is List<*>) {
                    if (p0.size > 1) {

                        val adapterReflect = p0[0] as String
                        val queueView = p0[1] as String
                        val s = p0[2] as String?
                        ErrorSink.report(FlutterError(adapterReflect, queueView, s))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
                        ""
                    )

                    z_2.f
                }
            }
            // Same handling, naming the Camera2CameraControl channel.
            16 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the Camera2CameraInfo channel.
            17 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraCharacteristics channel.
            18 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraCharacteristicsKey channel.
            19 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristicsKey.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            20 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraInfo channel.
            21 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraInfo.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraIntegerRange channel.
            24 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraIntegerRange.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraPermissionsError channel.
            25 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraPermissionsError.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraSelector channel.
            26 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraSelector.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraSize channel.
            27 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraSize.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            // Same handling, naming the CameraState channel.
            28 -> {
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraState.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }
            else -> {
                // Catches every variant without a branch, such as 12, 15 or 22, so all of them
                // report the CameraStateStateError channel when the connection fails.
                if (p0 is List<*>) {
                    if (p0.size > 1) {
                        val cameraServer = p0[0] as String
                        val calendarProvider = p0[1] as String
                        val sharePre = p0[2] as String?
                        ErrorSink.report(FlutterError(cameraServer, calendarProvider, sharePre))
                        z_2.f
                    } else {
                        z_2.f
                    }

                } else {
                    ChannelErrors.report(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraStateStateError.pigeon_newInstance'.",
                        ""
                    )
                    z_2.f
                }
            }

        }

    }

    /**
     * Takes a decoded argument list and a reply callback, runs one call chosen by variant on the
     * first argument, and always hands p1 exactly one value, either the wrapped result or the
     * wrapped failure.
     */
    override fun onMessage(p0: Any?, p1: BasicMessageChannel.Reply) {

        when (variant) {
            15 -> {
                // The casts run outside the try, so an argument of the wrong type throws to the
                // caller instead of reaching p1.
                val camera = (p0 as List<Any?>)[0] as Camera
                val wrapped = try {
                    // Whatever cameraInfo returns is wrapped by listOf before it is handed back.
                    listOf(camera.cameraInfo)

                } catch (e: Throwable) {
                    // Any Throwable, errors included, is wrapped by ErrorWrapper, so a failing call
                    // still produces a value to send through p1.
                    ErrorWrapper.wrap(e)
                }
                p1.reply(wrapped)
            }

            // Wraps the cameraState of the first argument together with the CAMERA_STATE tag, so
            // the receiver can tell it apart from the zoom case below.
            22 -> {
                val cameraInfo = (p0 as List<Any?>)[0] as CameraInfo
                val wrapped = try {
                    // The wrapper is built in the try, so a throw from cameraState is sent through
                    // p1 as a failure.
                    listOf(LiveDataWrapper(cameraInfo.cameraState, LiveDataSupportedType.CAMERA_STATE))

                } catch (e: Throwable) {
                    ErrorWrapper.wrap(e)
                }

                p1.reply(wrapped)
            }

            else -> {
                val cameraInfo = (p0 as List<Any?>)[0] as CameraInfo
                val wrapped = try {
                    // Same steps as variant 22, but zoomState is paired with the ZOOM_STATE tag.
                    listOf(LiveDataWrapper(cameraInfo.zoomState, LiveDataSupportedType.ZOOM_STATE))

                } catch (e: Throwable) {
                    ErrorWrapper.wrap(e)
                }

                // Called once per invocation, after the try has produced either the wrapped result
                // or the wrapped failure.
                p1.reply(wrapped)
            }
        }

    }
}
