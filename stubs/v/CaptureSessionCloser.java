// Stands in for the camera library's capture session closer.
package v;

public final class CaptureSessionCloser {
}
