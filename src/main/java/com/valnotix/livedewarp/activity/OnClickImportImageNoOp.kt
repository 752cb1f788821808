/*
 * Do-nothing no-argument callback, for places that require a click handler.
 */
package com.valnotix.livedewarp.activity

object OnClickImportImageNoOp : () -> Unit {
    override fun invoke() {
        /* noop */
    }
}
