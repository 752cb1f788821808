package com.valnotix.livedewarp.system

/** What a page grid does when a drag selection ends (kind 18: nothing more). */
class DragSelectConfig(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
