// Stands in for the camera library's producer and its session entry.
package q0;

public final class Producer {
    public interface Entry {
        void setCaptureSession(v.CaptureSessionCloser closer);
    }
}
