/*
 * Delegating simple type whose nullability comes from a stored flag, not from the delegate.
 */
package app.elvedex.typesys;

public final class SimpleNullableType extends DelegatingType {
    /**
     * 0 means not nullable; any other value means nullable.
     */
    public final int nullabilityFlag;

    public SimpleNullableType(KotlinTypeBase kotlinTypeBase, int i) {
        super(kotlinTypeBase);
        this.nullabilityFlag = i;
    }

    @Override
    public final SimpleType makeNullableAsSpecified(KotlinTypeBase kotlinTypeBase) {
        switch (this.nullabilityFlag) {
            case 0:
                return new SimpleNullableType(kotlinTypeBase, 0);
            default:
                return new SimpleNullableType(kotlinTypeBase, 1);
        }
    }

    @Override
    public final boolean isMarkedNullable() {
        switch (this.nullabilityFlag) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
