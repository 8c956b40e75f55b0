// Stands in for the error-reporting library's flush hint.
package io.sentry.hints;

public interface i_2 {
    boolean d();
}
