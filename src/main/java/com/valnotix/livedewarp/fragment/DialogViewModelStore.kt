/*
 * Returns the view model store of the lazy value, cast to ViewModelStoreOwner; any other value
 * throws.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DialogViewModelStore(private val lazy: Lazy<*>) : () -> Any {
    override fun invoke(): ViewModelStore = (lazy.value as ViewModelStoreOwner).viewModelStore
}
