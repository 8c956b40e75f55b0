// Stands in for the error-reporting library's options and profiler sink.
package io.sentry

import functions.Condition

class SentryOptions(private val transportGate: Condition) {
    fun getTransportGate() = transportGate
}

class i_2
