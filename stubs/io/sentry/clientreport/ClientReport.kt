// Stands in for the error-reporting library's client report recorder.
package io.sentry.clientreport

import monitoring.DataCategory
import monitoring.Envelope
import monitoring.EnvelopeItem

/**
 * Empty here; in the library DiscardReason is an enum.
 */
class DiscardReason

interface IClientReportRecorder {
    fun recordLostEvent(reason: DiscardReason?, category: DataCategory?, count: Long)

    fun recordLostEvent(reason: DiscardReason?, category: DataCategory?)

    fun recordLostEnvelope(reason: DiscardReason?, envelope: Envelope?)

    fun recordLostEnvelopeItem(reason: DiscardReason?, item: EnvelopeItem?)

    fun attachReportToEnvelope(envelope: Envelope?): Envelope?
}
