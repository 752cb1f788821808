/*
 * Substitution that maps every type to null, meaning no projection replaces it.
 */
package app.elvedex.typesys;

public final class EmptyTypeSubstitution extends TypeSubstitution {
    @Override
    public final TypeProjection get(KotlinType kotlinType) {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
