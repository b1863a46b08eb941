/*
 * Memberless Item that SwitchFunction kind 1 returns unchanged, as the tests show.
 */
package records;

import items.Item;

public class ItemRecord implements Item {
}
