/*
 * Abstract indexed, iterable list of values, with size, get and set left to subclasses.
 */
package app.values;

import Bg.g_2;

import java.util.Iterator;

import xf.a_2;

public abstract class ValueList implements Iterable, a_2 {
    public abstract void set(int index, g_2 value);

    public abstract int size();

    public abstract Object get(int index);

    @Override // java.lang.Iterable
    public abstract Iterator iterator();
}
