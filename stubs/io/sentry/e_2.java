// Stands in for the error-reporting library's scope.
package io.sentry;

public final class e_2 {
    public String screen;
    public b3.Payload payload;

    public void N(b3.Payload payload) {
        this.payload = payload;
    }

    public String x() {
        return screen;
    }

    public synchronized void z(Runnable task) {
        task.run();
    }

    @Override
    public e_2 clone() {
        e_2 copy = new e_2();
        copy.screen = screen;
        copy.payload = payload;
        return copy;
    }
}
