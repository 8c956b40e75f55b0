// Stands in for the camera library's request-options task.
package d;

public final class CaptureTask implements Runnable {
    private final t0.Resolver.Completer completer;

    public CaptureTask(b0.RequestOptions options, int caseId, t0.Resolver.Completer completer) {
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
