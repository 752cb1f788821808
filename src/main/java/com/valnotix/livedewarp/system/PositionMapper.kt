package com.valnotix.livedewarp.system

/** What a list does when a drag selection ends (kind 18: the trash list, nothing more). */
class PositionMapper(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
