/*
 * Subclass of AltActionBaseBinding that only forwards its int argument to the parent constructor.
 */
package common.util;

import support.AltActionBaseBinding;

public final class IntBackedMatcher extends AltActionBaseBinding {
    public IntBackedMatcher(int i) {
        super(i);
    }
}
