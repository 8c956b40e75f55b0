// Stands in for the error-reporting library's scope callback holder.
package io.sentry;

public final class l_2 {
    public interface a_2 {
        void run(e_2 scope);
    }
}
