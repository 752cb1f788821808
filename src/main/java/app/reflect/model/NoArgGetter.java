/*
 * A property getter that is also a wf.a_2 function object.
 */
package app.reflect.model;

public interface NoArgGetter extends PropertyGetter, wf.a_2 {
}
