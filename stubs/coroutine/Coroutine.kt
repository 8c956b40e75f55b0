// Stands in for the coroutine library's dispatched tasks, job and event loop.
package coroutine

import dispatch.ThreadContexts
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class DispatchedTask<T> : Runnable {
    abstract fun takeState(): Any?

    fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    @Suppress("UNCHECKED_CAST")
    fun <T> getSuccessfulResult(state: Any?): T = (if (state is CompletedWithCancellation) state.result else state) as T
}

class CompletedExceptionally(val cause: Throwable, val handled: Boolean)

class CompletedWithCancellation(val result: Any?, val onCancellation: (Throwable) -> Unit)

class Job : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<Job>

    var isActive = true

    fun getCancellationException() = CancellationException("Job was cancelled")
}

class EventLoop {
    var useCount = 0L
    var unconfinedQueue: ArrayDeque<DispatchedTask<*>>? = null

    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 1L shl 32 else 1L
    }

    /**
     * Unlike kotlinx-coroutines, whose decrementUseCount takes the unconfined flag and shuts a
     * shared loop down at zero, this stub always subtracts the unconfined step and never shuts
     * down.
     */
    fun decrementUseCount() {
        useCount -= 1L shl 32
    }

    fun processUnconfinedEvent(): Boolean {
        val task = unconfinedQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}

object ThreadLocalEventLoop {
    private val loops = ThreadLocal.withInitial { EventLoop() }

    val eventLoop: EventLoop
        get() = loops.get()
}

class UndispatchedCompletion : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<UndispatchedCompletion>

    fun clearThreadContext() {
        ThreadContexts.value.set(ThreadContexts.NO_THREAD_ELEMENTS)
    }
}

object CoroutineContexts {
    fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext): UndispatchedCompletion? =
        context[UndispatchedCompletion.Key]
}
