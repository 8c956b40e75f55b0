// Stands in for the camera library's application context holder.
package g0;

import android.content.Context;

public final class ContextHolder {
    public static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }
}
