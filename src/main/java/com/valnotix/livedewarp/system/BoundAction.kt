// Missing action written from AuthHelper (kind 9): runs the bound action once access to the given items was granted.
package com.valnotix.livedewarp.system

class BoundAction(private val kind: Int, val items: List<*>, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
