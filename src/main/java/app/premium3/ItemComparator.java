/*
 * Sorts Item objects by sortKey through ComparatorUtil.compareValues, with the direction fixed per
 * instance.
 */
package app.premium3;

import app.common.ComparatorUtil;
import app.model.Item;
import java.util.Comparator;

/** Orders items by their sort key, ascending for order 0 and descending otherwise. */
public final class ItemComparator implements Comparator {

    public final int order;

    public ItemComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Only order 0 passes a's key first; any other order, negative included, passes b's key
        // first. Both arguments must be Items or the casts throw.
        switch (order) {
            case 0:
                return ComparatorUtil.compareValues(((Item) a).sortKey, ((Item) b).sortKey);
            default:
                return ComparatorUtil.compareValues(((Item) b).sortKey, ((Item) a).sortKey);
        }
    }
}
