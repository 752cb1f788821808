/*
 * A marker extending Classifier that adds no members of its own.
 */
package app.reflect.model;

public interface ClassifierHolder extends Classifier {
}
