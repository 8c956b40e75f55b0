// Stands in for the concurrent library's future resolver.
package t0;

public final class Resolver {
    public interface Task {
        String runTask(Completer completer);
    }

    /**
     * A dropped, unset completer never fails its future, unlike the library's.
     */
    public static final class Completer {
        public final h4.ListenableResult future = new h4.ListenableResult();

        public boolean set(Object value) {
            return future.complete(value);
        }

        public boolean fail(Throwable failure) {
            return future.completeExceptionally(failure);
        }
    }
}
