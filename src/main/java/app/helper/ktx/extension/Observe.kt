// The LiveData observe helper under the package name app.helper.ktx.extension (same as ext.observe).
package app.helper.ktx.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import ext.observe as observeLiveData

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) = observeLiveData(liveData, block)

fun <T> LifecycleOwner.observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) =
    observeLiveData(owner, liveData, block)
