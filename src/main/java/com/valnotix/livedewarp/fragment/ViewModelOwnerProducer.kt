/*
 * Delegates to the fragment owner producer, so the owner returned is always that fragment.
 */
package com.valnotix.livedewarp.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: FragmentOwnerProducer,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
