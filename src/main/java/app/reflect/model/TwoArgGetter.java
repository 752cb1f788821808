/*
 * A property getter that is also a wf.n_2 function object.
 */
package app.reflect.model;

public interface TwoArgGetter extends PropertyGetter, wf.n_2 {
}
