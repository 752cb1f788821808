/*
 * A property read from a receiver through get(receiver), with a OneArgGetter.
 */
package app.reflect.model;

public interface ReadableProperty extends PropertyDescriptor, wf.k {
    Object get(Object receiver);

    OneArgGetter getGetter();
}
