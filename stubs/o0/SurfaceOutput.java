// Stands in for the camera library's surface output.
package o0;

public final class SurfaceOutput {
    public t0.Resolver.Completer closeCompleter;
}
