// Stands in for the error-reporting library's main-thread checker.
package io.sentry.util.thread

interface IMainThreadChecker {
    fun isMainThread(): Boolean
}
