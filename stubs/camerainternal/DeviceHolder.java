/* Stand-in for the camera library's holder of a camera device state callback. */
package camerainternal;

public class DeviceHolder {
    public Object callback;
}
