/*
 * Lets an accessor return the PropertyDescriptor it belongs to, through getField.
 */
package app.reflect.model;

public interface HasBackingField {
    PropertyDescriptor getField();
}
