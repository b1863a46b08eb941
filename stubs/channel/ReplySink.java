/* Stand-in for the method-channel host's result callback under another name; the host hands it in. */
package channel;

public interface ReplySink extends replies.Result {
}
