/*
 * Declares an empty Component marker and a Service with start, close and a running check.
 */
package app.color

interface Component

interface Service {
    fun isRunning(): Boolean

    fun start()

    fun close()
}
