/* Stand-in for the activity-result contract's wrapper of a result known at once. */
package contract;

public class ResultWrapper {
    public final Object result;

    public ResultWrapper(Object result) {
        this.result = result;
    }
}
