/*
 * A marker extending Annotated that adds no members of its own.
 */
package app.reflect.model;

public interface AnnotationHolder extends Annotated {
}
