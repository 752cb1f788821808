// Maps the obfuscated androidx.lifecycle name O_2 (MutableLiveData) of the decompiled code onto the real API: k(v) = setValue(v), d() = getValue().
package androidx.lifecycle;

public class O_2<T> extends MutableLiveData<T> {

    public O_2() {
        super();
    }

    public O_2(T value) {
        super(value);
    }

    /** setValue(value) (main thread). */
    public void k(T value) {
        setValue(value);
    }

    /** getValue(). */
    public T d() {
        return getValue();
    }
}
