// Stands in for the camera library's session and its request listener.
package c0;

public final class Session {
    public interface Listener {
        void handleRequest(Snapshot snapshot);
    }
}
