// Stands in for the coroutine library's dispatcher, thread context and dispatched continuation.
package dispatch

import app.color.ColorUtils
import coroutine.CompletedWithCancellation
import coroutine.DispatchedTask
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class Dispatcher(private val executor: Executor?) {
    fun isDispatchNeeded() = executor != null

    fun dispatch(context: CoroutineContext, block: Runnable) = executor!!.execute(block)
}

object ThreadContexts {
    val NO_THREAD_ELEMENTS = Any()
    internal val value: ThreadLocal<Any?> = ThreadLocal.withInitial { NO_THREAD_ELEMENTS }

    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        val old = value.get()
        value.set(countOrElement)
        return old
    }

    fun restoreThreadContext(context: CoroutineContext, old: Any?) = value.set(old)
}

class DispatchedContinuation<T>(val dispatcher: Dispatcher, val continuation: Continuation<T>) : DispatchedTask<T>(), Continuation<T> {
    var pendingState: Any? = null
    var resumeMode = 0
    val countOrElement: Any? = continuation.context

    override val context: CoroutineContext
        get() = continuation.context

    /**
     * Unlike kotlinx-coroutines, whose DispatchedContinuation.resumeWith goes through the
     * dispatcher when dispatch is needed, this stub always resumes the wrapped continuation
     * directly on the calling thread.
     */
    override fun resumeWith(result: Result<T>) = continuation.resumeWith(result)

    override fun takeState(): Any? {
        val state = pendingState
        pendingState = null
        return state
    }

    fun cancelCompletedResult(state: Any?, cause: Throwable) {
        if (state is CompletedWithCancellation) state.onCancellation(cause)
    }

    fun handleFatalException(e: Throwable, other: Throwable?) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, e)
    }

    override fun run() = ColorUtils.dispatchResume(this, this, true)
}
