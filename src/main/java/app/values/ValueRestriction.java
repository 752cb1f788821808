/*
 * Contract for a check on a function descriptor, with its description and rendered text.
 */
package app.values;

import Wf.g_2;

public interface ValueRestriction {
    boolean isApplicable(g_2 functionDescriptor);

    String getDescription();

    String render(g_2 functionDescriptor);
}
