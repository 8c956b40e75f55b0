// Stands in for the error-reporting library's hint callback holder.
package io.sentry.util;

public final class b_2 {
    public interface a_2 {
        void accept(Object value);
    }
}
