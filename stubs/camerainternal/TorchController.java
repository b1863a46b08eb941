/* Stand-in for the camera library's torch controller: keeps the torch state and the pending request. */
package camerainternal;

import concurrent.CompleterCallback;

public class TorchController {
    public boolean hasFlashUnit;
    public boolean isActive;
    public boolean targetTorchEnabled;
    public int torchState;
    public CompleterCallback enableTorchCompleter;
    public final CameraControl cameraControl = new CameraControl();

    public void setTorchState(int state) {
        torchState = state;
    }

    /** Stand-in for the camera control that drives the flash. */
    public static class CameraControl {
        public int torch;

        public void enableTorchInternal(int state) {
            torch = state;
        }
    }
}
