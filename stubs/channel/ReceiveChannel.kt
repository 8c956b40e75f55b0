// Stands in for the coroutine library's receive channel, served by kotlinx-coroutines.
package channel

typealias ReceiveChannel<E> = kotlinx.coroutines.channels.ReceiveChannel<E>
