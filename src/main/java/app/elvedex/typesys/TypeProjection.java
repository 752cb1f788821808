/*
 * Abstract type argument made of a variance, a type and a star flag, with equality, hashing and
 * text built from those three.
 */
package app.elvedex.typesys;

import app.types.TypeRefiner;

public abstract class TypeProjection {
    public abstract Variance getVariance();

    public abstract KotlinType getType();

    public abstract boolean isStarProjection();

    public abstract TypeProjection refine(TypeRefiner refiner);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeProjection)) {
            return false;
        }
        TypeProjection typeProjection = (TypeProjection) obj;
        if (isStarProjection() == typeProjection.isStarProjection() && getVariance() == typeProjection.getVariance() && getType().equals(typeProjection.getType())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = getVariance().hashCode();
        if (TypeUtils.isSpecial(getType())) {
            return (hashCode * 31) + 19;
        }
        return (hashCode * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public final String toString() {
        if (isStarProjection()) {
            return "*";
        }
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getVariance() + " " + getType();
    }
}
