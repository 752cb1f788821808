/*
 * Gives access to the annotation list of a model element.
 */
package app.reflect.model;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
