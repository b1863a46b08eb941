/*
 * Empty abstract holder that declares no members at all.
 */
package app.collections;

public abstract class CollectionUtils {
}
