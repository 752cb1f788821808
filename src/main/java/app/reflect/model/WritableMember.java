/*
 * A property descriptor that is also a wf.n_2 function object and has a TwoArgGetter.
 */
package app.reflect.model;

public interface WritableMember extends PropertyDescriptor, wf.n_2 {
    TwoArgGetter getGetter();
}
