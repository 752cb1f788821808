/*
 * A property getter that is also a wf.k function object.
 */
package app.reflect.model;

public interface OneArgGetter extends PropertyGetter, wf.k {
}
