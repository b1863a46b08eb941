/* Stand-in for the completer of a future: setException fails the future it completes. */
package concurrent;

import java.util.concurrent.CompletableFuture;

public class CompleterCallback {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
