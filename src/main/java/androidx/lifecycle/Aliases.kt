// Maps obfuscated androidx.lifecycle names used by the decompiled code onto the real API:
// K_2 = LiveData (f = observeForever, j = removeObserver).
package androidx.lifecycle

typealias K_2<T> = LiveData<T>

fun <T> LiveData<T>.f(observer: Observer<in T>) = observeForever(observer)

fun <T> LiveData<T>.j(observer: Observer<in T>) = removeObserver(observer)

// O_2.k = setValue, also on a plain MutableLiveData (PinActivity: viewModel.pinState.k(pin)).
fun <T> MutableLiveData<T>.k(value: T) = setValue(value)
