// Stands in for the error-reporting library's envelopes and performance roles.
package monitoring

import io.sentry.SentryOptions
import java.io.InputStream

class DataCategory

class Envelope

class EnvelopeItem

class Transaction

interface EnvelopeReader {
    fun readFromStream(stream: InputStream?): Envelope?
}

interface PerformanceCollector {
    fun emptyList(): List<*>?
}

interface TransactionProfiler {
    fun createSink(transaction: Transaction?, performanceData: List<*>?, options: SentryOptions?): io.sentry.i_2?
}
