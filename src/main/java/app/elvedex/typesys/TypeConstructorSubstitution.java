/*
 * Substitution keyed on constructors: get looks only at a type's constructor, so types sharing
 * one, whatever their arguments or nullability, get the same projection.
 */
package app.elvedex.typesys;

public abstract class TypeConstructorSubstitution extends TypeSubstitution {
    public static final TypeSubstitutionCompanion DEFAULT = new TypeSubstitutionCompanion();

    public abstract TypeProjection getProjection(TypeConstructor typeConstructor);

    @Override
    public final TypeProjection get(KotlinType kotlinType) {
        return getProjection(kotlinType.getConstructor());
    }
}
