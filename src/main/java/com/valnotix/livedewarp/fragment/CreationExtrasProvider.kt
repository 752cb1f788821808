/*
 * Supplies view-model creation extras from a lazily resolved owner, forcing the Lazy on each call:
 * it uses the owner's default extras when it has a default factory, otherwise empty extras.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(private val lazyOwner: Lazy<Any>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A value that is not a ViewModelStoreOwner throws ClassCastException here.
        val owner = (lazyOwner.value as ViewModelStoreOwner)
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
