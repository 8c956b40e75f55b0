/*
 * Brings together one class whose many interface overrides are mostly empty bodies or fixed
 * returns, and a companion object that holds shared instances, attribute-id arrays, color
 * constants and stateless helpers. The color helpers turn a lightness value into an ARGB color and
 * an 8-bit channel into a linear 0–100 value. Another helper turns reader errors into
 * JsonSyntaxException. The coroutine helpers take a result either from a DispatchedTask or from a
 * Result and resume a continuation with it. When they resume in place, they swap the thread
 * context around the resume and restore it in a finally block. resumeCancellable only forwards to
 * resumeCancellableWith with no cancellation handler.
 */
package app.color

import adapters.TypeAdapters
import android.graphics.Color
import android.os.Looper
import channel.ReceiveChannel
import com.google.mlkit.vision.common.internal.a_2
import components.ComponentContainer
import components.ComponentFactory
import coroutine.CompletedExceptionally
import coroutine.CompletedWithCancellation
import coroutine.CoroutineContexts
import coroutine.DispatchedTask
import coroutine.Job
import coroutine.ThreadLocalEventLoop
import dispatch.DispatchedContinuation
import dispatch.ThreadContexts
import factory.ObjectConstructor
import flow.FlowCollector
import flow.ThrowingCollector
import functions.Condition
import functions.Transformer
import graphics.ColorConversions
import http.Call
import http.Response
import http.ResponseCallback
import io.sentry.SentryOptions
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.IClientReportRecorder
import io.sentry.flutter.R
import io.sentry.transport.AsyncHttpTransport
import io.sentry.transport.ITransport
import io.sentry.transport.ITransportFactory
import io.sentry.transport.RateLimiter
import io.sentry.util.thread.IMainThreadChecker
import json.JsonElement
import json.JsonNull
import json.JsonSyntaxException
import monitoring.DataCategory
import monitoring.Envelope
import monitoring.EnvelopeItem
import monitoring.EnvelopeReader
import monitoring.PerformanceCollector
import monitoring.Transaction
import monitoring.TransactionProfiler
import request.RequestDetails
import stream.JsonReader
import stream.MalformedJsonException
import symbol.Symbol
import java.io.EOFException
import java.io.InputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.math.pow

/**
 * Each instance keeps no state of its own, so the companion instances below differ only by
 * reference.
 */
class ColorUtils : Component, Service, Transformer, EnvelopeReader, IClientReportRecorder, io.sentry.hints.m_2, io.sentry.android.core.e0_2,
    IMainThreadChecker, ITransportFactory, ComponentFactory, TransactionProfiler, PerformanceCollector, ObjectConstructor, ResponseCallback, Condition {

    /**
     * Always reports not running, and start and close do nothing, so calling them in any order has
     * no effect.
     */
    override fun isRunning(): Boolean {
        return false
    }

    override fun start() {
    }

    override fun close() {
    }

    /**
     * Ignores the target it receives.
     */
    override fun c(target: io.sentry.x_2?) {
    }

    /**
     * Both recordLostEvent overloads drop their arguments, so lost events are not counted
     * anywhere.
     */
    override fun recordLostEvent(reason: DiscardReason?, category: DataCategory?, count: Long) {
    }

    override fun recordLostEvent(
        reason: DiscardReason?,
        category: DataCategory?
    ) {
    }

    /**
     * Lost envelopes and lost envelope items are ignored in the same way.
     */
    override fun recordLostEnvelope(reason: DiscardReason?, envelope: Envelope?) {
    }

    override fun recordLostEnvelopeItem(reason: DiscardReason?, item: EnvelopeItem?) {}

    /**
     * setPaused and setAttached accept a flag and keep nothing.
     */
    fun setPaused(paused: Boolean) {
    }

    fun setAttached(attached: Boolean) {
    }

    /**
     * Always returns true, whatever the state.
     */
    override fun a(): Boolean {
        return true
    }

    /**
     * Compares thread ids instead of thread objects, so the check only asks whether the calling
     * thread is the one that owns the main Looper.
     */
    override fun isMainThread(): Boolean {
        val currentThreadId = Thread.currentThread().getId()
        val mainThreadId = Looper.getMainLooper().getThread().getId()
        return mainThreadId == currentThreadId
    }

    /**
     * Reads nothing from the stream and always gives null, so callers must handle a missing
     * envelope.
     */
    override fun readFromStream(stream: InputStream?): Envelope? {
        return null
    }

    /**
     * Returns the same envelope unchanged, including null.
     */
    override fun attachReportToEnvelope(envelope: Envelope?): Envelope? {
        return envelope
    }

    /**
     * Each call builds a fresh RateLimiter, so rate-limit state is never shared between transports
     * created here.
     */
    override fun create(
        options: SentryOptions,
        requestDetails: RequestDetails?
    ): ITransport {
        return AsyncHttpTransport(options, RateLimiter(options), options.getTransportGate(), requestDetails)
    }

    /**
     * Accepts every response without checking it.
     */
    override fun validateResponse(call: Call?, response: Response) {
    }

    /**
     * Never provides a sink, and always returns null.
     */
    override fun createSink(transaction: Transaction?, performanceData: List<*>?, options: SentryOptions?): io.sentry.i_2? {
        return null
    }

    /**
     * Returns null despite the name, so callers get no list object to iterate.
     */
    override fun emptyList(): List<*>? {
        return null
    }

    /**
     * Every call returns a new, empty map.
     */
    override fun createConcurrentMap(): Any {
        return ConcurrentHashMap<Class<*>, Any>()
    }

    /**
     * Asks the container for the set registered under a_2.a_3 and passes that set to the a_2
     * constructor.
     */
    override fun createRegistrar(container: ComponentContainer): Any {
        val readonlyComponents: MutableSet<a_2.a_3> = container.setOf(
            a_2.a_3::class.java
        )
        return a_2(readonlyComponents)
    }

    /**
     * A null input passes through as null, while non-null input that is not a ByteArray throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return input as ByteArray?
    }

    companion object {
        /**
         * These instances are separate ColorUtils objects created once with the companion.
         * sharedInstance is the only one that can be reassigned and starts as null.
         */
        val dispatchHelper = ColorUtils()
        /**
         * Attribute-id arrays like this one list attributes in a fixed order, so anything that
         * reads results by position depends on that order.
         */
        val DRAWABLE_ATTRS = intArrayOf(
            android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize,
            android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration
        )
        var sharedInstance: ColorUtils? = null
        val VIEW_ATTRS = intArrayOf(
            android.R.attr.id, android.R.attr.drawable
        )
        /**
         * Gives JsonNull for an input with no tokens at all. Every other read failure becomes
         * JsonSyntaxException.
         */
        fun parseJsonElement(reader: JsonReader): JsonElement? {
            // stays true only while nothing has been read, so an empty document yields JsonNull
            var lenient = true
            return try {
                // peek forces the first token to be read, so an EOFException thrown here means the
                // input held nothing.
                reader.peek()
                lenient = false
                TypeAdapters.JSON_ELEMENT.read(reader)
            } catch (e: EOFException) {
                if (lenient) {
                    JsonNull.INSTANCE
                } else {
                    // Reaching end of input after the first token means the document stopped
                    // partway, which is a syntax error and not an empty result.
                    throw JsonSyntaxException(e)
                }
            } catch (e: MalformedJsonException) {
                // Malformed input, other I/O failures and bad number text are all rethrown as
                // JsonSyntaxException with the original exception as the cause.
                throw JsonSyntaxException(e)
            } catch (e: java.io.IOException) {
                throw JsonSyntaxException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }
        val TRANSITION_ATTRS = intArrayOf(
            android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible
        )
        /**
         * level1 always returns this same value, 3.
         */
        val level: Int = 3
        val primaryInstance = ColorUtils()
        /**
         * These Symbol markers are compared by identity, so each one must be used through its
         * shared field.
         */
        val REUSABLE_CLAIMED_TOKEN = Symbol(17, "REUSABLE_CLAIMED")
        val secondaryInstance = ColorUtils()
        val RESUME_TOKEN = Symbol(17, "RESUME_TOKEN")
        val tertiaryInstance = ColorUtils()
        val quaternaryInstance = ColorUtils()
        val level1: Int
            get() = level
        val lightweightInstance = ColorUtils()
        val pooledInstance = ColorUtils()
        val VIEW_TAG_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.id, android.R.attr.tag
        )

        val defaultInstance = ColorUtils()
        val NAME_TAG_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.tag
        )
        val NULL_TOKEN = Symbol(17, "NULL")

        val UNDEFINED_TOKEN = Symbol(17, "UNDEFINED")

        /** [TypedValue] attrs for inflating colors.  */
        val COLOR_ATTRS = intArrayOf(
            android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
            R.attr.alpha, R.attr.lStar
        )

        /**
         * [TypedArray] attributes to use for downloadable font support.
         */
        val FONT_PROVIDER_ATTRS = intArrayOf(
            R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily
        )

        /** [TypedValue] attrs for inflating fonts.  */
         val FONT_ATTRS = intArrayOf(
            android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
            R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings,
            R.attr.fontWeight, R.attr.ttcIndex
        )

        /** [TypedValue] attrs for inflating gradients.  */
        val GRADIENT_ATTRS = intArrayOf(
            android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
            android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
        )

        /** [TypedValue] attrs for inflating color stops.  */
        val COLOR_STOP_ATTRS = intArrayOf(
            android.R.attr.color, android.R.attr.offset
        )

        val OKLAB_LMS_MATRIX = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        val OKLAB_LMS_INVERSE_MATRIX = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        /**
         * lstarToArgb multiplies its three fractions by these entries in x, y, z order. y is
         * scaled by 100, so a fraction of 1 gives y = 100.
         */
        val D65_WHITE_POINT = floatArrayOf(95.047f, 100.0f, 108.883f)

        val SRGB_TO_XYZ_MATRIX = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f))

        /**
         * Worked value: (66 / 116)^3 = 0.18419, times 100 gives about 18.42. The math is done in
         * doubles and only converted to Float at the end.
         */
        val cieLightnessMidpoint: Float
            get() = ((50.0f + 16.0) / 116.0).pow(3.0).toFloat() * 100.0f

        /**
         * Builds x, y and z from a single lightness value and hands them to
         * ColorConversions.xyzToArgb.
         */
        fun lstarToArgb(lstar: Float): Int {
            // Values below 1 give black and values above 99 give white. The endpoints 1 and 99
            // themselves go through the formula.
            if (lstar < 1.0f) {
                return Color.BLACK
            } else if (lstar > 99.0f) {
                return Color.WHITE
            }

            val gy = (lstar + 16.0f) / 116.0f
            // Cubic branch: lstar 50 gives gy = 0.56897 and yFraction = 0.18419. Linear branch:
            // lstar 5 gives 5 / 903.2963 = 0.005535.
            val yFraction = if (lstar > 8.0f) gy * gy * gy else lstar / 903.2963f

            val gy3 = gy * gy * gy
            val useGy3 = gy3 > 0.008856452f
            // Both branches of this test produce the same number as yFraction. For lstar 5, gy^3 =
            // 0.005933 is below the threshold, so the linear form again gives 0.005535. The three
            // fractions therefore always match.
            val xFraction = if (useGy3) gy3 else (gy * 116.0f - 16.0f) / 903.2963f
            val zFraction = if (!useGy3) (gy * 116.0f - 16.0f) / 903.2963f else gy3

            // Because the three fractions are equal, x, y and z keep the white point's
            // proportions. For lstar 50 this gives x 17.51, y 18.42 and z 20.05.
            val x = xFraction * D65_WHITE_POINT[0]
            val y = yFraction * D65_WHITE_POINT[1]
            val z = zFraction * D65_WHITE_POINT[2]

            return ColorConversions.xyzToArgb(x, y, z)
        }

        /**
         * Maps channel 0..255 onto 0..100, with a linear segment near black and a power curve
         * above it.
         */
        fun channelToLinearLuminance(channel: Int): Float {
            val gc = channel.toFloat() / 255.0f

            // Channel 10 gives gc 0.0392, which takes the linear branch: 0.003035, or 0.30 after
            // scaling. Channel 128 gives ((0.50196 + 0.055) / 1.055)^2.4 = 0.2159, or 21.59.
            val linearGc = if (gc <= 0.04045f) {
                gc / 12.92f
            } else {
                ((gc + 0.055f) / 1.055f).pow(2.4f)
            }

            return 100.0f * linearGc
        }
        /**
         * The comparison is exact and case-sensitive. Only the strings "GET" and "HEAD" return
         * false.
         */
        fun requiresRequestBody(method: String): Boolean {
            return !(method == "GET" || method == "HEAD")
        }
        fun nextStep(step: Int): Int {
            // Steps 0 to 13 advance by one and step 14 wraps to 0. Any other value, including a
            // negative one, also gives 0.
            return when (step) {
                0 -> 1

                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                8 -> 9
                9 -> 10
                10 -> 11
                11 -> 12
                12 -> 13
                13 -> 14
                else -> 0
            }
        }

        /**
         * Emits every element received from [channel] into [collector]; when [consume] is set
         * the channel is cancelled afterwards, with the failure as cause if emitting failed.
         */
        suspend fun <T> emitAllFrom(collector: FlowCollector<T>, channel: ReceiveChannel<T>, consume: Boolean) {
            // This check runs before the channel is touched, so a rejected collector leaves the
            // channel uncancelled even when consume is true.
            if (collector is ThrowingCollector) {
                // collectors of this type are rejected
                throw NullPointerException()
            }
            var cause: Throwable? = null
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    collector.emit(iterator.next())
                }
            } catch (e: Throwable) {
                // The failure is recorded before it is rethrown so that the finally block can
                // attach it to the cancellation. The exception still reaches the caller.
                cause = e
                throw e
            } finally {
                if (consume) {
                    var cancellation: CancellationException? = null
                    if (cause != null) {
                        // A cause that is already a CancellationException is passed on as it is.
                        // Any other failure is wrapped, with the original kept as its cause.
                        cancellation = cause as? CancellationException
                        if (cancellation == null) {
                            cancellation = CancellationException("Channel was consumed, consumer had failed")
                            cancellation.initCause(cause)
                        }
                    }
                    // After a normal finish, cancellation stays null, so the channel is cancelled
                    // without a cause.
                    channel.cancel(cancellation)
                }
            }
        }

        /** Resumes [delegate] with the outcome held by [task]. */
        fun <T> dispatchResume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
            // The task's state is taken once and used for both the failure check and the success
            // value, so both readings come from the same state.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.getSuccessfulResult<T>(state))
            }
            // The undispatched path casts delegate to DispatchedContinuation. Callers passing true
            // must supply that type, or the cast throws ClassCastException.
            if (undispatched) {
                val dispatched = delegate as DispatchedContinuation<T>
                val continuation = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = continuation.context
                val oldValue = ThreadContexts.updateThreadContext(context, countOrElement)
                // A completion to clear afterwards is only set up when updateThreadContext
                // actually installed thread elements.
                val undispatchedCompletion = if (oldValue !== ThreadContexts.NO_THREAD_ELEMENTS) {
                    CoroutineContexts.updateUndispatchedCompletion(continuation, context)
                } else {
                    null
                }
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    if (undispatchedCompletion != null) {
                        undispatchedCompletion.clearThreadContext()
                    }
                    // The previous thread context is restored in finally, so it comes back even
                    // when the resume throws.
                    ThreadContexts.restoreThreadContext(context, oldValue)
                }
            } else {
                // Without the undispatched flag, the delegate is resumed directly and its context
                // is not touched.
                delegate.resumeWith(result)
            }
        }

        /**
         * Resumes [continuation] with [result], dispatching or running it on the current
         * event loop, and cancels it instead when its job is no longer active.
         */
        fun <T> resumeCancellableWith(continuation: Continuation<T>, result: Result<T>, onCancellation: ((Throwable) -> Unit)?) {
            // Only a DispatchedContinuation gets the dispatch, queueing and cancellation logic
            // below.
            if (continuation is DispatchedContinuation<T>) {
                val exception = result.exceptionOrNull()
                var cancelled = false
                // A success with a handler is wrapped in CompletedWithCancellation, so the handler
                // stays tied to the value if the continuation is later cancelled.
                val state: Any? = if (exception == null) {
                    if (onCancellation != null) {
                        CompletedWithCancellation(result.getOrNull(), onCancellation)
                    } else {
                        result.getOrNull()
                    }
                } else {
                    // Failures become CompletedExceptionally, with false passed as its second
                    // argument.
                    CompletedExceptionally(exception, false)
                }
                val dispatcher = continuation.dispatcher
                // When the dispatcher asks for dispatch, the state and resume mode 1 are stored on
                // the continuation first, so the dispatched run finds them there.
                if (dispatcher.isDispatchNeeded()) {
                    continuation.pendingState = state
                    continuation.resumeMode = 1
                    continuation.dispatcher.dispatch(continuation.context, continuation)
                } else {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    // queue instead of resuming in place
                    if (eventLoop.useCount >= 4294967296L) {
                        // The same state and mode are stored before queueing, because the queued
                        // continuation runs later from the unconfined queue.
                        continuation.pendingState = state
                        continuation.resumeMode = 1
                        // The queue is created on first use and kept on the event loop for later
                        // calls.
                        var queue = eventLoop.unconfinedQueue
                        if (queue == null) {
                            queue = ArrayDeque()
                            eventLoop.unconfinedQueue = queue
                        }
                        queue.addLast(continuation)
                    } else {
                        // This increment is paired with decrementUseCount in the finally block, so
                        // the count returns to its earlier value even if something below throws.
                        eventLoop.incrementUseCount(true)
                        try {
                            val job = continuation.context[Job.Key]
                            // If the job is no longer active, the prepared state is cancelled and
                            // the continuation gets the job's cancellation exception instead of
                            // result.
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                continuation.cancelCompletedResult(state, cause)
                                continuation.resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val delegate = continuation.continuation
                                val countOrElement = continuation.countOrElement
                                val context = delegate.context
                                val oldValue = ThreadContexts.updateThreadContext(context, countOrElement)
                                // The thread-context swap matches the one in dispatchResume: a
                                // completion is cleared only when elements were installed, and the
                                // old context is restored in finally.
                                val undispatchedCompletion = if (oldValue !== ThreadContexts.NO_THREAD_ELEMENTS) {
                                    CoroutineContexts.updateUndispatchedCompletion(delegate, context)
                                } else {
                                    null
                                }
                                try {
                                    continuation.continuation.resumeWith(result)
                                } finally {
                                    if (undispatchedCompletion != null) {
                                        undispatchedCompletion.clearThreadContext()
                                    }
                                    ThreadContexts.restoreThreadContext(context, oldValue)
                                }
                            }
                            // Runs queued unconfined events one after another until
                            // processUnconfinedEvent returns false.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            // Any Throwable from the resume or the draining loop goes to
                            // handleFatalException instead of reaching the caller.
                            continuation.handleFatalException(e, null)
                        } finally {
                            eventLoop.decrementUseCount()
                        }
                    }
                }
            } else {
                // Other continuation types are resumed directly, and onCancellation is not used
                // for them.
                continuation.resumeWith(result)
            }
        }

        /**
         * Same as resumeCancellableWith with no cancellation handler, so successful values are
         * passed on without a CompletedWithCancellation wrapper.
         */
        fun <T> resumeCancellable(continuation: Continuation<T>, result: Result<T>) {
            resumeCancellableWith(continuation, result, null)
        }
    }
}
