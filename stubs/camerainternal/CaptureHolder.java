/* Stand-in for the camera library's holder of a capture session callback. */
package camerainternal;

public class CaptureHolder {
    public Object callback;
}
