// Stands in for the view library's content receiving.
package f1;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class Views {
    public static Payload receiveContent(View view, Payload payload) {
        if (Build.VERSION.SDK_INT < 31) {
            return payload;
        }
        ContentInfo info = new ContentInfo.Builder(payload.clip, payload.source)
                .setLinkUri(payload.linkUri).setExtras(payload.extras).build();
        // Returns the whole payload, not the remainder the platform hands back.
        return view.performReceiveContent(info) == null ? null : payload;
    }
}
