/*
 * Base for restrictions that carry a fixed description string. Subclasses supply isApplicable,
 * while the description and the rendering are shared here.
 */
package app.values;

import Wf.g_2;

public abstract class DescribedRestriction implements ValueRestriction {
    public final int kind;
    public final String description;

    public DescribedRestriction(String str, int kind) {
        this.kind = kind;
        this.description = str;
    }

    @Override // app.values.ValueRestriction
    public final String render(g_2 functionDescriptor) {
        // Both branches delegate to Ai.k.n, so the kind passed by a subclass does not change the
        // rendered text.
        switch (this.kind) {
            case 0:
                return Ai.k.n(this, functionDescriptor);
            default:
                return Ai.k.n(this, functionDescriptor);
        }
    }

    @Override // app.values.ValueRestriction
    public final String getDescription() {
        switch (this.kind) {
            case 0:
                return this.description;
            default:
                return this.description;
        }
    }
}
