// Stands in for the camera library's metering repeating session.
package v;

import java.util.concurrent.Executor;

public final class Repeating {
    public final Executor executor;
    public boolean attached;

    public Repeating(Executor executor) {
        this.executor = executor;
    }
}
