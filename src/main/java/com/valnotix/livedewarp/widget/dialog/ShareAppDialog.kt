// "share this app with
// friends": opens the system share sheet with a short text and the app's store link, and logs
// "share_app" with the screen it came from (source, e.g. "setting", "popup3").
package com.valnotix.livedewarp.widget.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valnotix.livedewarp.system.Analytics2

class ShareAppDialog {
    companion object {
        @JvmStatic
        fun show(activity: Activity, source: String) {
            val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "I scan my documents with this app: $link")
            runCatching { activity.startActivity(Intent.createChooser(send, null)) }
            Analytics2.logEvent(Bundle().apply { putString("source", source) }, "share_app")
        }
    }
}
