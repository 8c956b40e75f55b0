// Stands in for the camera library's capture request options.
package b0;

import java.util.concurrent.Executor;

public final class RequestOptions {
    public final Executor executor;

    public RequestOptions(Executor executor) {
        this.executor = executor;
    }
}
