/*
 * A property setter that is also a wf.k function object.
 */
package app.reflect.model;

public interface PropertySetterFunction1 extends PropertySetter, wf.k {
}
