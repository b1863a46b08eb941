/* Stand-in for the camera library's preview surface provider: the library calls it with a request. */
package camera;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
