/*
 * Holds one shared sentinel, DONE, which is an instance of this class.
 */
package values;

public final class ResultValues {
    public static final Object DONE = new ResultValues();
}
