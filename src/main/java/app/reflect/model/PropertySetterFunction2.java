/*
 * A property setter that is also a wf.n_2 function object.
 */
package app.reflect.model;

public interface PropertySetterFunction2 extends PropertySetter, wf.n_2 {
}
