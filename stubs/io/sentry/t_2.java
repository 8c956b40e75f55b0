// Stands in for the error-reporting library's log level.
package io.sentry;

import android.util.Log;

public enum t_2 {
    WARNING(Log.WARN);

    public final int priority;

    t_2(int priority) {
        this.priority = priority;
    }
}
