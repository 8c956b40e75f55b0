// Stands in for the camera library's capture-complete future.
package e0;

public final class CaptureCompleteFuture {
    public t0.Resolver.Completer completer;
}
