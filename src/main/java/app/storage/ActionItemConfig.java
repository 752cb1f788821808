/*
 * Pairs a full action list with a sub-list built once in the constructor, so selectedActions
 * follows the order of the index list and repeats an action wherever its index repeats.
 */
package app.storage;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionItemConfig {
    public final List allActions;
    public final ArrayList selectedActions;

    public ActionItemConfig(List list, List list2) {
        this.allActions = list;
        Iterable iterable = (Iterable) list2;
        // Pick the selected actions out of allActions by index.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each element must be a Number, and an index outside allActions makes get throw.
            arrayList.add(this.allActions.get(((Number) it.next()).intValue()));
        }
        this.selectedActions = arrayList;
    }
}
