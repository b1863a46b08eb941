/*
 * Marker interface with no members; ItemRecord is one implementation.
 */
package items;

public interface Item {
}
