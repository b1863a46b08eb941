/* Stand-in for the camera library's error for a camera in the wrong state. */
package camera;

public class CameraStateException extends Exception {
    public CameraStateException(String message) {
        super(message);
    }
}
