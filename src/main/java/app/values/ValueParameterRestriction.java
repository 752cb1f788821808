/*
 * Restriction on the number of entries in a descriptor's R(), offered as two shared instances:
 * NO_PARAMETERS needs none and SINGLE_PARAMETER needs exactly one.
 */
package app.values;

import Wf.g_2;

public final class ValueParameterRestriction extends DescribedRestriction {
    public static final ValueParameterRestriction NO_PARAMETERS = new ValueParameterRestriction("must have no value parameters", 0);
    public static final ValueParameterRestriction SINGLE_PARAMETER = new ValueParameterRestriction("must have a single value parameter", 1);
    public final int kind4;

    public ValueParameterRestriction(String str, int kind) {
        super(str, 1);
        this.kind4 = kind;
    }

    @Override // app.values.ValueRestriction
    public final boolean isApplicable(g_2 functionDescriptor) {
        // kind4 0 tests isEmpty; every other kind4 tests for a size of exactly 1.
        switch (this.kind4) {
            case 0:
                return functionDescriptor.R().isEmpty();
            default:
                return functionDescriptor.R().size() == 1;
        }
    }
}
