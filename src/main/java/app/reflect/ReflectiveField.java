package app.reflect;

import java.lang.reflect.Field;

/**
 * Wraps a field reflection as a reflective member.
 */
public final class ReflectiveField extends ReflectiveMemberBase implements FieldAccessor {

    /**
     * Wraps the field reflection <code>field</code>.
     *
     * @param field  The wrapped field.
     * @param accessible passed on to the base wrapper.
     */
    public ReflectiveField(Field field, boolean accessible) {
        // All field handling is left to the base wrapper. This class adds no state of its own.
        super(field, accessible);
    }
}
