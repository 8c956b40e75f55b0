// Stands in for the camera library's runtime.
package c0;

public class CameraRuntime {
}
