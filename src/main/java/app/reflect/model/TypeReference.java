/*
 * A type model element that carries only annotations, through Annotated.
 */
package app.reflect.model;

public interface TypeReference extends Annotated {
}
