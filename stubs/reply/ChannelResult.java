/*
 * Stand-in for the method-channel host's result callback under another name. It extends every
 * other name, so the one result object the host hands in passes as each.
 */
package reply;

public interface ChannelResult extends channel.MethodResult {
}
