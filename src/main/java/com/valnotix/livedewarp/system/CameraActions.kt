// CameraActions (the decompiler's name): dismiss listener of the advertisement-push consent result dialog
// (AdConsentHelper.showConsentResultDialog); hands the choice on to the caller's callback when the dialog closes.
package com.valnotix.livedewarp.system

import android.content.DialogInterface
import common.ConsentCallback

class CameraActions(private val agreed: Boolean, private val callback: ConsentCallback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback.onConsentResult(agreed)
    }
}
