// Stands in for the error-reporting library's gesture tracker.
package io.sentry.android.core.internal.gestures;

public class d_2 {
    public io.sentry.e_2 scope;
}
