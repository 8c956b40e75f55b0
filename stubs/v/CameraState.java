// Stands in for the camera library's camera state.
package v;

public final class CameraState {
    public final CameraHandle camera;
    public final boolean active;
    public final int templateType;

    public CameraState(CameraHandle camera, boolean active, int templateType) {
        this.camera = camera;
        this.active = active;
        this.templateType = templateType;
    }
}
