/*
 * Comparator that casts both arguments to DelegateCreator, fails on null through getClass, and
 * always returns 0, so a stable sort leaves the order unchanged.
 */
package languageid;

import java.util.Comparator;

import app.langid.DelegateCreator;

public final class DelegateCreatorComparator implements Comparator {
    public static final DelegateCreatorComparator INSTANCE = new DelegateCreatorComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        DelegateCreator delegateCreator = (DelegateCreator) obj;
        ((DelegateCreator) obj2).getClass();
        delegateCreator.getClass();
        return 0;
    }
}
