package app.reflect.model;

/**
 * A property without a receiver that can also be assigned through set(value) and a
 * PropertySetterFunction1.
 */
public interface WritableProperty extends PropertyGetterHolder, PropertyAccessor {
    PropertySetterFunction1 getSetter();

    void set(Object value);
}
