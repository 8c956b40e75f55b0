// Stands in for the view library's received-content payload.
package f1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class Payload {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    Payload(Builder builder) {
        clip = builder.clip;
        source = builder.source;
        linkUri = builder.linkUri;
        extras = builder.extras;
    }

    public static class Builder {
        final ClipData clip;
        final int source;
        Uri linkUri;
        Bundle extras;

        public Builder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public Payload build() {
            return new Payload(this);
        }
    }

    /**
     * Same as Builder here, so the payload never wraps a platform content object, unlike the
     * library's builder on API 31 and up.
     */
    public static final class ModernBuilder extends Builder {
        public ModernBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }

    public static final class LegacyBuilder extends Builder {
        public LegacyBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
