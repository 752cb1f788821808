// Maps the name delegates.mutableLiveDataDelegate onto app.livedata.mutableLiveDataValue (a
// property read/written through a MutableLiveData).
package delegates

import androidx.lifecycle.MutableLiveData
import app.livedata.MutableLiveDataValue
import kotlin.reflect.KProperty0

fun <T> mutableLiveDataDelegate(source: KProperty0<MutableLiveData<T>>, default: T): MutableLiveDataValue<T> =
    app.livedata.mutableLiveDataValue(source, default)
