/*
 * A classifier with qualified and simple names, an instance test and a local flag.
 */
package app.reflect.model;

public interface NamedClassifier extends DeclarationContainer, Annotated, Classifier {
    String getQualifiedName();

    String getSimpleName();

    @Override
    int hashCode();

    boolean isInstance(Object value);

    boolean isLocal();
}
