// Stands in for the camera library's request completion callback.
package v;

public final class CompletionCallback {
    public final t0.Resolver.Completer completer;

    public CompletionCallback(t0.Resolver.Completer completer) {
        this.completer = completer;
    }
}
