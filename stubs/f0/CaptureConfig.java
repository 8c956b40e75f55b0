// Stands in for the camera library's capture request config.
package f0;

import java.util.ArrayList;
import java.util.List;

public final class CaptureConfig {
    public final int templateType;
    public final boolean repeating;
    public final List<u.Camera2Config> options;
    public final List<v.CompletionCallback> callbacks;

    CaptureConfig(Builder builder) {
        templateType = builder.templateType;
        repeating = builder.repeating;
        options = new ArrayList<>(builder.options);
        callbacks = new ArrayList<>(builder.callbacks);
    }

    public static final class Builder {
        public int templateType;
        public boolean repeating;
        final List<u.Camera2Config> options = new ArrayList<>();
        final List<v.CompletionCallback> callbacks = new ArrayList<>();

        public void addCameraOption(u.Camera2Config config) {
            options.add(config);
        }

        public void addCallback(v.CompletionCallback callback) {
            callbacks.add(callback);
        }

        public CaptureConfig build() {
            return new CaptureConfig(this);
        }
    }
}
