package com.valnotix.livedewarp.system

import android.app.Activity
import android.content.DialogInterface

// Button of the advertisement-push consent dialog: kind 0 agrees, kind 1 refuses. The choice is
// stored (with its time) and shown back to the user; the continuation gets the choice when that closes.
class AdConsentClickListener(
    val activity: Activity,
    val onResult: (Boolean?) -> Unit,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val agreed = kind == 0
        AdConsentHelper.saveAdvertisementConsent(agreed)
        dialog?.dismiss()
        AdConsentHelper.showConsentResultDialog(activity, agreed) { onResult(it) }
    }
}
