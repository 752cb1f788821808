/*
 * A setter accessor: an ExternalInvocable that can return its owning property.
 */
package app.reflect.model;

public interface PropertySetter extends HasBackingField, ExternalInvocable {
}
