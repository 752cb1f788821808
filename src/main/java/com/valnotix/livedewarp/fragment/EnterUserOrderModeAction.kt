/*
 * Wraps the fragment's switch into user order mode as a no-argument callback.
 */
package com.valnotix.livedewarp.fragment

internal class EnterUserOrderModeAction(private val receiver: BookPageListFragment) : () -> Unit {
    override fun invoke() {
        receiver.enterUserOrderMode()
    }
}
