// Stands in for the error-reporting library's hint marker.
package io.sentry.hints

interface m_2
