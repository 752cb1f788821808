/*
 * Base class for matchers whose toString returns a fixed description set at construction.
 * Subclasses supply only the character test.
 */
package common.util;

import app.util4.ComposeTextUtils;

public abstract class DescribedMatcher extends ComposeTextUtils {
    public final String description;

    public DescribedMatcher(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
