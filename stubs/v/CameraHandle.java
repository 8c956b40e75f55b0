// Stands in for the camera device: it records what it is handed and finishes requests at once.
package v;

import java.util.ArrayList;
import java.util.List;

public final class CameraHandle {
    public Camera2Controller control;
    public final List<Camera2Controller.Waiter> waiters = new ArrayList<>();
    public final List<f0.CaptureConfig> requests = new ArrayList<>();

    public void submit(Camera2Controller.Waiter waiter) {
        waiters.add(waiter);
    }

    public void submitRequests(List<f0.CaptureConfig> configs) {
        requests.addAll(configs);
        for (f0.CaptureConfig config : configs) {
            for (CompletionCallback callback : config.callbacks) {
                callback.completer.set(null);
            }
        }
    }
}
