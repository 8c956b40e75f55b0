// Stands in for the input-method library's content wrapper.
package j1;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContent {
    public final Impl impl;

    public InputContent(InputContentInfo info) {
        impl = new Impl(info);
    }

    /**
     * Always wraps the platform object; below API 25 the library keeps the URIs itself and unwraps
     * to null.
     */
    public static final class Impl {
        private final InputContentInfo info;

        Impl(InputContentInfo info) {
            this.info = info;
        }

        public void requestPermission() {
            info.requestPermission();
        }

        public Object unwrap() {
            return info;
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }
    }
}
