// Stands in for the camera library's capture session.
package v;

public final class CaptureSession {
    public CaptureSessionCloser closer;

    public static void applySession(CaptureSession session, CaptureSessionCloser closer) {
        session.closer = closer;
    }
}
