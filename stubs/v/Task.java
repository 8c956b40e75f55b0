// Stands in for the camera library's attached-check task.
package v;

public final class Task implements Runnable {
    private final Repeating repeating;
    private final t0.Resolver.Completer completer;

    public Task(Repeating repeating, int caseId, t0.Resolver.Completer completer) {
        this.repeating = repeating;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.set(repeating.attached);
    }
}
