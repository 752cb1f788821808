/*
 * Adapts FragmentOwnerProvider to ViewModelStoreOwner by casting its result; a non-owner throws
 * ClassCastException.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val owner: FragmentOwnerProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner() as ViewModelStoreOwner
    }
}
