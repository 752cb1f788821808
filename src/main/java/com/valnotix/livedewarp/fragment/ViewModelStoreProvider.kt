/*
 * Returns the view-model store of the lazily resolved owner; reading it forces the Lazy, and a
 * non-owner value throws ClassCastException.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(private val lazyOwner: Lazy<Any>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (lazyOwner.value as ViewModelStoreOwner).viewModelStore
    }
}
