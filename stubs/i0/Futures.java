// Stands in for the camera library's future helpers.
package i0;

public final class Futures {
    public static h4.ListenableResult immediateFuture(Object value) {
        h4.ListenableResult result = new h4.ListenableResult();
        result.complete(value);
        return result;
    }
}
