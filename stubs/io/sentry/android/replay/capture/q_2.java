// Stands in for the error-reporting library's replay capture strategy.
package io.sentry.android.replay.capture;

import java.util.ArrayList;

public class q_2 {
    public final Object A = new Object();
    public final ArrayList<s6.NamedTimestamp> B = new ArrayList<>();
    public Clock x = new Clock();

    public static class Clock {
        public Long n() {
            return System.currentTimeMillis();
        }
    }
}
