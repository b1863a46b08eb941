/* Stand-in for the camera library's executors: the default runs each task at once on the calling thread. */
package common;

import java.util.concurrent.Executor;

public final class ExecutorFactory {
    public static final Executor DIRECT = Runnable::run;

    public static Executor defaultExecutor() {
        return DIRECT;
    }
}
