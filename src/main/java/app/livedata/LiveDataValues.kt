// Property delegates that read (and write) the value of a LiveData held in another property.
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * The source is read through its property at each access, so it may be a lateinit property that
 * is assigned after the delegate is created. While the LiveData holds no value, [default] is
 * returned.
 */
class LiveDataValue<T>(private val source: KProperty0<LiveData<out T>>, private val default: T) :
    ReadOnlyProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = source.get().value ?: default
}

/** Like [LiveDataValue]; assigning the property sets the MutableLiveData's value (main thread). */
class MutableLiveDataValue<T>(private val source: KProperty0<MutableLiveData<T>>, private val default: T) :
    ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = source.get().value ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        source.get().value = value
    }
}

fun <T> mutableLiveDataValue(source: KProperty0<MutableLiveData<T>>, default: T): MutableLiveDataValue<T> =
    MutableLiveDataValue(source, default)

/**
 * For a preference LiveData (app.prefs.PrefProperty and its kinds), which always holds a value
 * (its default until the stored one is read) and writes every new value to the preferences.
 */
class PreferenceValue<T>(private val source: KProperty0<LiveData<*>>) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = source.get().value as T

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        (source.get() as MutableLiveData<Any?>).value = value
    }
}
