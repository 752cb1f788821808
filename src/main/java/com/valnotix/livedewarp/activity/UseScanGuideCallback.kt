/*
 * Forwards the value to the wrapped callback, clears the model's scanGuide flag when it is off,
 * and then notifies the model.
 */
package com.valnotix.livedewarp.activity

class UseScanGuideCallback(
    private val callback: (Boolean) -> Unit,
    private val model: MainActivityLB.ViewModel
) : (Boolean) -> Unit {
    override fun invoke(use: Boolean) {
        callback(use)
        if (!use) {
            model.scanGuide = false
        }
        // data binding property id
        model.notifyChanged(84)
    }
}
