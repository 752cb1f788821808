/*
 * A getter accessor: an ExternalInvocable that can return its owning property.
 */
package app.reflect.model;

public interface PropertyGetter extends HasBackingField, ExternalInvocable {
}
