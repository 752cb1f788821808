/*
 * An invocable property with a getter and const and lateinit flags.
 */
package app.reflect.model;

public interface PropertyDescriptor extends Invocable {
    PropertyGetter getGetter();

    boolean isConst();

    boolean isLateinit();
}
