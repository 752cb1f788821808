/*
 * A property read through a get() that takes no receiver, exposing a delegate and a NoArgGetter.
 */
package app.reflect.model;

public interface PropertyGetterHolder extends PropertyDescriptor, wf.a_2 {
    Object get();

    Object getDelegate();

    NoArgGetter getGetter();
}
