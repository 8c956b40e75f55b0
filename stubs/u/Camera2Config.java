// Stands in for the camera library's Camera2 option config.
package u;

import android.hardware.camera2.CaptureRequest;

public final class Camera2Config {
    public final f0.OptionsBundle config;

    public Camera2Config(f0.OptionsBundle config) {
        this.config = config;
    }

    public static Object option(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
