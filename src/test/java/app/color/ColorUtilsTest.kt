/*
 * Runs under Robolectric and checks the many roles ColorUtils fills. These include main-thread
 * detection, transport and registrar factories, JSON tree parsing, CIE lightness and sRGB
 * luminance math, an HTTP body rule and a wrapping step counter. They also cover draining a
 * channel into a flow collector and the dispatched resume path for continuations. The coroutine
 * tests record each resumed Result in results through continuation, so most assertions compare the
 * order and content of that list.
 */
package app.color

import com.google.mlkit.vision.common.internal.a_2
import components.ComponentContainer
import coroutine.CompletedExceptionally
import coroutine.Job
import coroutine.UndispatchedCompletion
import dispatch.DispatchedContinuation
import dispatch.Dispatcher
import dispatch.ThreadContexts
import flow.ThrowingCollector
import io.sentry.SentryOptions
import io.sentry.transport.AsyncHttpTransport
import json.JsonNull
import json.JsonSyntaxException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import monitoring.Envelope
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.JsonReader
import java.io.StringReader
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {
    private val utils = ColorUtils()
    private val results = mutableListOf<Result<Int>>()

    /**
     * Wraps a continuation that appends its Result to results. A null executor makes Dispatcher
     * report that no dispatch is needed, so resumes run in place.
     */
    private fun continuation(context: CoroutineContext = EmptyCoroutineContext, executor: Executor? = null) =
        DispatchedContinuation(Dispatcher(executor), Continuation<Int>(context) { results += it })

    @Test
    fun isMainThreadOnlyOnMainLooperThread() {
        // Robolectric runs the test on its main looper thread, so the check is true here and false
        // on a new thread.
        assertTrue(utils.isMainThread())
        var other = true
        thread { other = utils.isMainThread() }.join()
        assertFalse(other)
    }

    @Test
    fun createBuildsTransportFromOptions() {
        val options = SentryOptions(utils)
        // A null second argument still yields an AsyncHttpTransport. Its rate limiter holds the
        // same options, and its gate is utils itself.
        val transport = utils.create(options, null) as AsyncHttpTransport
        assertSame(options, transport.rateLimiter.options)
        assertSame(utils, transport.transportGate)
    }

    @Test
    fun createRegistrarKeepsContainerComponents() {
        val component = a_2.a_3()
        // Only a_2.a_3 instances survive, because ComponentContainer.setOf filters the container
        // by type and drops the string.
        val registrar = utils.createRegistrar(ComponentContainer(listOf(component, "other"))) as a_2
        assertEquals(setOf(component), registrar.components)
    }

    @Test
    fun applyAndConcurrentMap() {
        val bytes = byteArrayOf(1, 2)
        // apply returns the same array, not a copy, and the concurrent map starts empty.
        assertSame(bytes, utils.apply(bytes))
        assertEquals(ConcurrentHashMap<Any, Any>(), utils.createConcurrentMap())
    }

    @Test
    fun parseJsonElementReadsTreeOrRefuses() {
        val tree = ColorUtils.parseJsonElement(JsonReader(StringReader("""{"a":[1,"b"]}""")))!!
        assertEquals(2, tree.asJsonObject["a"].asJsonArray.size())
        // Empty input gives JsonNull.INSTANCE instead of throwing.
        assertSame(JsonNull.INSTANCE, ColorUtils.parseJsonElement(JsonReader(StringReader(""))))
        // A value cut off after the colon and a missing colon both end in JsonSyntaxException.
        for (bad in listOf("""{"a":""", """{"a" 1}""")) {
            assertThrows(JsonSyntaxException::class.java) { ColorUtils.parseJsonElement(JsonReader(StringReader(bad))) }
        }
    }

    @Test
    fun lstarToArgbGivesGreyOrClamps() {
        // L* 50 means luminance 18.42. sRGB-encoding 0.1842 gives 1.055 × 0.1842^(1/2.4) − 0.055 ≈
        // 0.466, and times 255 that is ≈ 119, or 0x77 in each channel. Values just inside 0 and
        // 100 must give pure black and pure white.
        assertEquals(0xFF777777.toInt(), ColorUtils.lstarToArgb(50f))
        assertEquals(0xFF000000.toInt(), ColorUtils.lstarToArgb(0.5f))
        assertEquals(0xFFFFFFFF.toInt(), ColorUtils.lstarToArgb(99.5f))
        // The midpoint is the luminance of L* 50: ((50 + 16) / 116)^3 × 100 ≈ 0.569^3 × 100 ≈
        // 18.42.
        assertEquals(18.42f, ColorUtils.cieLightnessMidpoint, 0.01f)
    }

    @Test
    fun channelToLinearLuminanceUsesBothSegments() {
        // 10/255 ≈ 0.039 lies below the 0.04045 knee, so it takes the linear segment: 0.039 /
        // 12.92 × 100 ≈ 0.30. 128/255 ≈ 0.502 takes the power segment: ((0.502 + 0.055) /
        // 1.055)^2.4 × 100 ≈ 21.59.
        assertEquals(0.30f, ColorUtils.channelToLinearLuminance(10), 0.01f)
        assertEquals(21.59f, ColorUtils.channelToLinearLuminance(128), 0.01f)
    }

    @Test
    fun requiresRequestBodyExceptExactGetAndHead() {
        // The match is case-sensitive: only exact GET and HEAD go without a body, so lowercase get
        // needs one.
        assertFalse(ColorUtils.requiresRequestBody("GET"))
        assertFalse(ColorUtils.requiresRequestBody("HEAD"))
        assertTrue(ColorUtils.requiresRequestBody("get"))
    }

    @Test
    fun nextStepCyclesAndWraps() {
        // Each step adds one within 0 to 14: 13 goes to 14, 14 wraps to 0, and −1 also lands on 0.
        assertEquals(listOf(1, 14, 0, 0), listOf(0, 13, 14, -1).map(ColorUtils::nextStep))
    }

    @Test
    fun emitAllFromEmitsAndCancelsWhenConsumed() = runBlocking<Unit> {
        val channel = Channel<Int>(3)
        channel.send(1)
        channel.send(2)
        channel.close()
        val got = mutableListOf<Int>()
        // With consume true, both buffered values reach the collector in order, and the closed
        // channel ends the loop normally.
        ColorUtils.emitAllFrom(FlowCollector { got += it }, channel, true)
        assertEquals(listOf(1, 2), got)
    }

    @Test
    fun emitAllFromFailingCollector() = runBlocking<Unit> {
        val failure = IllegalStateException("emit")
        for (consume in listOf(true, false)) {
            val channel = Channel<Int>(3)
            channel.send(1)
            channel.send(2)
            // The collector's exception propagates unchanged in both modes.
            val thrown = runCatching { ColorUtils.emitAllFrom(FlowCollector { throw failure }, channel, consume) }
            assertSame(failure, thrown.exceptionOrNull())
            val next = runCatching { channel.receive() }
            // With consume, the channel is cancelled with that exception as the cause, so the next
            // receive fails with it as cause. Without consume, the channel stays open and still
            // yields 2.
            if (consume) assertSame(failure, next.exceptionOrNull()!!.cause) else assertEquals(2, next.getOrNull())
        }
        assertThrows(NullPointerException::class.java) {
            runBlocking { ColorUtils.emitAllFrom(ThrowingCollector(failure), Channel<Int>(), true) }
        }
    }

    @Test
    fun dispatchResumeGivesValueOrException() {
        val task = continuation()
        task.pendingState = 5
        // takeState clears pendingState, so the state must be set again before each call. A plain
        // value resumes with success.
        ColorUtils.dispatchResume(task, task.continuation, false)
        val failure = IllegalStateException()
        task.pendingState = CompletedExceptionally(failure, false)
        // A CompletedExceptionally resumes with its cause as the failure. Passing the task itself
        // reaches the same callback, because its resumeWith forwards to the wrapped continuation.
        ColorUtils.dispatchResume(task, task, true)
        assertEquals(listOf(Result.success(5), Result.failure(failure)), results)
    }

    @Test
    fun resumeWithUndispatchedCompletionRestoresThreadContext() {
        // This seeds the thread-context slot with outer. Resuming with an UndispatchedCompletion
        // in the context clears that slot. The last line proves the slot is put back to outer
        // afterwards, for both dispatchResume and resumeCancellable.
        ThreadContexts.updateThreadContext(EmptyCoroutineContext, "outer")
        val task = continuation(UndispatchedCompletion())
        task.pendingState = 1
        ColorUtils.dispatchResume(task, task, true)
        ColorUtils.resumeCancellable(continuation(UndispatchedCompletion()), Result.success(2))
        assertEquals(listOf(Result.success(1), Result.success(2)), results)
        assertEquals("outer", ThreadContexts.updateThreadContext(EmptyCoroutineContext, ThreadContexts.NO_THREAD_ELEMENTS))
    }

    @Test
    fun resumeCancellableInPlaceOrThroughDispatcher() {
        ColorUtils.resumeCancellable(continuation(), Result.success(1))
        val queued = mutableListOf<Runnable>()
        // The lambda is the onCancellation handler, and reaching it fails the test. With an
        // executor, the resume is only queued, and it runs when the queued Runnable does.
        ColorUtils.resumeCancellableWith(continuation(executor = { queued += it }), Result.success(2)) { fail() }
        assertEquals(listOf(Result.success(1)), results)
        queued.single().run()
        assertEquals(listOf(Result.success(1), Result.success(2)), results)
    }

    @Test
    fun resumeCancellableWithInactiveJobCancels() {
        val cancelled = mutableListOf<Throwable>()
        val job = Job().apply { isActive = false }
        // An inactive Job turns the success into a CancellationException resume and hands that
        // same exception object to onCancellation.
        ColorUtils.resumeCancellableWith(continuation(job), Result.success(1)) { cancelled += it }
        val cause = results.single().exceptionOrNull()
        assertTrue(cause is CancellationException)
        assertEquals(listOf(cause), cancelled)
    }

    @Test
    fun resumeCancellableQueuesNestedUnconfinedResume() {
        val order = mutableListOf<String>()
        val inner = DispatchedContinuation(Dispatcher(null), Continuation<Int>(EmptyCoroutineContext) { order += "inner" })
        val outer = DispatchedContinuation(Dispatcher(null), Continuation<Int>(EmptyCoroutineContext) {
            ColorUtils.resumeCancellable(inner, Result.success(2))
            order += "outer"
        })
        // A resume issued inside another in-place resume is queued on the thread's EventLoop. It
        // runs only after the outer body returns, giving outer before inner.
        ColorUtils.resumeCancellable(outer, Result.success(1))
        assertEquals(listOf("outer", "inner"), order)
    }

    @Test
    fun noOpRolesAndCompanionArrays() {
        // The unused roles answer with fixed values: not running, null reads and sinks, and the
        // same envelope back. The font attribute arrays hold 10 and 7 distinct entries.
        val envelope = Envelope()
        assertFalse(utils.isRunning())
        assertTrue(utils.a())
        assertNull(utils.readFromStream(null))
        assertSame(envelope, utils.attachReportToEnvelope(envelope))
        assertNull(utils.createSink(null, null, null))
        assertNull(utils.emptyList())
        assertEquals(10, ColorUtils.FONT_ATTRS.distinct().size)
        assertEquals(7, ColorUtils.FONT_PROVIDER_ATTRS.distinct().size)
        assertEquals("RESUME_TOKEN", ColorUtils.RESUME_TOKEN.symbol)
    }
}
