// Stands in for the error-reporting library's scope-owner callback.
package io.sentry.android.core

interface e0_2 {
    fun c(target: io.sentry.x_2?)
}
