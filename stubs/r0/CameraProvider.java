// Stands in for the camera library's process-wide camera provider.
package r0;

public final class CameraProvider {
    public static final CameraProvider INSTANCE = new CameraProvider();
    public c0.CameraRuntime cameraRuntime;
}
