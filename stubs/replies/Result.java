/* Stand-in for the method-channel host's result callback: the host implements it and hands it in. */
package replies;

public interface Result {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
