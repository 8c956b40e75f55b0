package app.bridge;

import android.util.Log;

/** The logger that serialization and envelope submission report through. */
public class TypeHandler {
    public void log(io.sentry.t_2 level, String message) {
        Log.println(level.priority, "TypeHandler", message);
    }
}
