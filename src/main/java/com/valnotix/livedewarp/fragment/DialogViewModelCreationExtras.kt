/*
 * Supplies creation extras for a view model scoped to the lazily resolved owner. It falls back to
 * empty extras when that owner has no default factory.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DialogViewModelCreationExtras(private val lazy: Lazy<*>) : () -> Any {
    override fun invoke(): CreationExtras {
        val dialogOwner = lazy.value as ViewModelStoreOwner

        return (dialogOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
