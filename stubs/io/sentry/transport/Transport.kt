// Stands in for the error-reporting library's transports.
package io.sentry.transport

import functions.Condition
import io.sentry.SentryOptions
import request.RequestDetails

interface ITransport

interface ITransportFactory {
    fun create(options: SentryOptions, requestDetails: RequestDetails?): ITransport
}

class RateLimiter(val options: SentryOptions)

/**
 * Only holds its arguments; the library's transport sends envelopes over HTTP.
 */
class AsyncHttpTransport(
    val options: SentryOptions,
    val rateLimiter: RateLimiter,
    val transportGate: Condition,
    val requestDetails: RequestDetails?
) : ITransport
