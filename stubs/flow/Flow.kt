// Stands in for the coroutine library's flow collectors, served in part by kotlinx-coroutines.
package flow

typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

class ThrowingCollector(private val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }
}
