/*
 * Stand-in for the camera library's surface request: it asks for a surface of a resolution, keeps
 * the one provided, and when the library is done with it, runs the release callback on the given
 * executor.
 */
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Consumer<Object> releaseCallback;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer releaseCallback) {
        this.surface = surface;
        this.executor = executor;
        this.releaseCallback = releaseCallback;
    }

    /** The library's own call once the surface is no longer used. */
    public void release() {
        // CameraX passes the listener a Result wrapping the surface; this stub passes the Surface
        // itself.
        executor.execute(() -> releaseCallback.accept(surface));
    }
}
