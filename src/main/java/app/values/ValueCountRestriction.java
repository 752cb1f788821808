/*
 * Restriction on how many entries a descriptor's R() holds. The no-argument constructor demands
 * exactly 2, and the int constructor demands at least the given minimum.
 */
package app.values;

import Wf.g_2;
import app.util.LayoutMapFiller;

public final class ValueCountRestriction extends DescribedRestriction {
    public final int count;
    public final int kind3;

    public ValueCountRestriction() {
        super("must have exactly 2 value parameters", 1);
        this.kind3 = 1;
        this.count = 2;
    }

    @Override // app.values.ValueRestriction
    public final boolean isApplicable(g_2 functionDescriptor) {
        switch (this.kind3) {
            case 0:
                return functionDescriptor.R().size() >= this.count;
            default:
                return functionDescriptor.R().size() == this.count;
        }
    }

    public ValueCountRestriction(int minimum) {
        // The plural s is added only when minimum exceeds 1, so a minimum of 1 ends in "value
        // parameter" and 3 ends in "value parameters".
        super(LayoutMapFiller.startMessage(minimum, "must have at least ", " value parameter").append(minimum > 1 ? "s" : "").toString(), 1);
        this.kind3 = 0;
        this.count = minimum;
    }
}
