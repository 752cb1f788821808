/*
 * Producer that always returns the same fragment as the view model store owner.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.ViewModelStoreOwner

class FragmentOwnerProducer(
    private val fragment: BookPageListFragment,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragment
    }
}
