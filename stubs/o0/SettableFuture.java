// Stands in for the camera library's settable future.
package o0;

public final class SettableFuture {
    public static final class Inner {
        public t0.Resolver.Completer completer;
    }
}
