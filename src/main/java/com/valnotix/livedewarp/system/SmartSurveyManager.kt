package com.valnotix.livedewarp.system

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import java.util.Locale

internal class SmartSurveyManager {

    @Keep
    class DocumentData {
        var title: String = ""
        var description: String = ""
        var action: String = ""
        var url: String = ""
    }

    companion object {
        /** A failing survey is reported and never disturbs the screen. */
        val exceptionHandler = CoroutineExceptionHandler { _, e -> ErrorReporter.report(e) }

        /**
         * Reads the survey of the device language (collection "smart_survey") and, when there is
         * one, offers it in a dialog whose action opens the survey page.
         */
        suspend fun showSmartSurvey(activity: Activity) {
            val reference = FirebaseFirestore.getInstance()
                .collection("smart_survey")
                .document(Locale.getDefault().language)
            val data = coroutineScope { BootCoroutine(reference, 0)(this) } as DocumentData? ?: return
            if (activity.isFinishing || data.url.isEmpty()) return
            AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.description)
                .setPositiveButton(data.action) { _, _ ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.url)))
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
