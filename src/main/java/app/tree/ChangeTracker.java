/*
 * Folds child changes into one net change per key, so repeated changes to the same child collapse
 * as they arrive. Only kinds 1, 2 and 4 are accepted, and the key must differ from
 * Comparable.EMPTY. The first change for a key is stored as given.
 */
package app.tree;

import util.Preconditions;

import change.TreeChange;
import node.Comparable;
import node.ImeOptions;

import java.util.HashMap;

public final class ChangeTracker {

    public final HashMap changes;

    /**
     * Every variant starts with an empty map.
     */
    public ChangeTracker(int variant) {
        switch (variant) {
            case 1:
                this.changes = new HashMap();
                return;
            default:
                this.changes = new HashMap();
                return;
        }
    }

    public void addChange(TreeChange treeChange) {
        int kind = treeChange.kind;
        ImeOptions imeOptions = treeChange.value;
        Comparable comparable = treeChange.key;
        Preconditions.checkArgument("Only child changes supported for tracking", kind == 2 || kind == 4 || kind == 1);
        Preconditions.checkState(!comparable.equals(Comparable.EMPTY));
        HashMap hashMap = this.changes;
        if (hashMap.containsKey(comparable)) {
            TreeChange treeChange2 = (TreeChange) hashMap.get(comparable);
            int previousKind = treeChange2.kind;
            ImeOptions imeOptions2 = treeChange2.oldValue;
            if (kind == 2 && previousKind == 1) {
                // A 2 after a 1 becomes a 4, built from the new value and the earlier entry's
                // value.
                hashMap.put(comparable, new TreeChange(4, imeOptions, comparable, null, treeChange2.value));
            } else if (kind == 1 && previousKind == 2) {
                // A 1 after a 2 cancels out, and the key is removed.
                hashMap.remove(comparable);
            } else if (kind == 1 && previousKind == 4) {
                // A 1 after a 4 stays a 1, carrying the earlier entry's oldValue.
                hashMap.put(comparable, new TreeChange(1, imeOptions2, comparable, null, null));
            } else if (kind == 4 && previousKind == 2) {
                // A 4 after a 2 stays a 2, with the new value.
                hashMap.put(comparable, new TreeChange(2, imeOptions, comparable, null, null));
            } else if (kind == 4 && previousKind == 4) {
                // A 4 after a 4 keeps the first entry's oldValue together with the latest value.
                hashMap.put(comparable, new TreeChange(4, imeOptions, comparable, null, imeOptions2));
            } else {
                // Pairs such as 1 after 1, 2 after 2 or 2 after 4 have no merge rule and throw.
                throw new IllegalStateException("Illegal combination of changes: " + treeChange + " occurred after " + treeChange2);
            }
        } else {
            hashMap.put(comparable, treeChange);
        }
    }
}
