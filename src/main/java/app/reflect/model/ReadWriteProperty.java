/*
 * A readable receiver property that narrows its setter to PropertySetterFunction2.
 */
package app.reflect.model;

public interface ReadWriteProperty extends ReadableProperty, PropertyAccessor {
    PropertySetterFunction2 getSetter();
}
