/*
 * Restriction on a descriptor's function kind, offered as two shared instances whose kind2 selects
 * the check.
 */
package app.values;

import Wf.g_2;

public final class FunctionKindRestriction extends DescribedRestriction {
    public static final FunctionKindRestriction MEMBER_FUNCTION = new FunctionKindRestriction("must be a member function", 0);
    public static final FunctionKindRestriction MEMBER_OR_EXTENSION_FUNCTION = new FunctionKindRestriction("must be a member or an extension function", 1);
    public final int kind2;

    public FunctionKindRestriction(String str, int kind) {
        super(str, 0);
        this.kind2 = kind;
    }

    @Override // app.values.ValueRestriction
    public final boolean isApplicable(g_2 functionDescriptor) {
        // kind2 0 accepts only descriptors whose o is set; any other kind2 also accepts those
        // whose n is set instead.
        switch (this.kind2) {
            case 0:
                return functionDescriptor.o != null;
            default:
                return functionDescriptor.o != null || functionDescriptor.n != null;
        }
    }
}
