/* Stand-in for the camera library's holder of a callback handler. */
package camera;

public class CallbackHolder {
    public Object handler;
}
