/*
 * A property descriptor that exposes a setter besides its inherited getter.
 */
package app.reflect.model;

public interface PropertyAccessor extends PropertyDescriptor {
    PropertySetter getSetter();
}
