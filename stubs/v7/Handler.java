// Stands in for the scanner library's handler and its finish callback.
package v7;

public final class Handler {
    public interface Callback {
        void onFinished();
    }
}
