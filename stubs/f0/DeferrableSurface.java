// Stands in for the camera library's deferrable surface.
package f0;

public class DeferrableSurface {
    public final Object lock = new Object();
    public t0.Resolver.Completer terminationCompleter;
}
