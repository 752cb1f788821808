/*
 * Hands back the given dialog as the owner object on each call.
 */
package com.valnotix.livedewarp.fragment

class DialogViewModelOwner(private val dialog: ImageTextPageListDialog) : () -> Any {
    override fun invoke() = dialog
}
