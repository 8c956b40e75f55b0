// Stands in for the camera library's listenable future.
package h4;

import java.util.concurrent.CompletableFuture;

public class ListenableResult extends CompletableFuture<Object> {
}
