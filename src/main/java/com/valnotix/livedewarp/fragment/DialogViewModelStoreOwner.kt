/*
 * Casts the wrapped owner's dialog to ViewModelStoreOwner; a dialog that isn't one throws.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.ViewModelStoreOwner

class DialogViewModelStoreOwner(private val owner: DialogViewModelOwner) : () -> Any {
    override fun invoke(): ViewModelStoreOwner = owner.invoke() as ViewModelStoreOwner
}
