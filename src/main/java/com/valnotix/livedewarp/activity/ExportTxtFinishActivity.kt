/*
 * Shows the result screen after a text export, giving the saved location and offering to open the
 * file in another app. The target File comes from the intent extra or, after recreation, from the
 * saved state under the same key. onCreate puts the file and the activity into the data-binding
 * layout. Every exit reports RESULT_OK to the caller.
 */
package com.valnotix.livedewarp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import com.app.main.databinding.ActivityExportTxtFinishBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.scanner.R
import tools.common.file.util.PathUtils
import java.io.File
import java.util.Locale

class ExportTxtFinishActivity : BaseActivity<ActivityExportTxtFinishBinding>(R.layout.activity_export_txt_finish) {

    lateinit var file: File

    override fun readIntentExtras() {
        // A missing extra, or one that is not a File, becomes a File with no name, which onCreate
        // treats as an export error.
        file = intent.getSerializableExtra("KEY_FILE") as? File ?: File("")
    }

    fun openWithChooser() {
        try {
            val context = applicationContext
            // Per the FileProvider contract, this authority must match a provider declared by the
            // app, whose configured paths must include the file.
            val authority = context.packageName + ".provider"
            val uri: Uri = FileProvider.getUriForFile(context, authority, file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "text/plain")
                // Lets the chosen viewer read the content URI without any storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivityForResult(
                    Intent.createChooser(
                            intent,
                            getString(R.string.open_file_chooser)
                    ), 787
            )
        } catch (e: Exception) {
            // The file cannot be opened; the user is told so
            Toast.makeText(this, "the output file could not be opened", Toast.LENGTH_SHORT).show()
        }
    }

    override fun finish() {
        // The result is set here, so back presses and the error path also return RESULT_OK.
        setResult(RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)

        // A restored state replaces whatever readIntentExtras put into file.
        savedInstanceState?.let {
            file = it.getSerializable("KEY_FILE") as File
        }

        if (file.name.isEmpty()) {
            Toast.makeText(this, "the output file is empty", Toast.LENGTH_SHORT).show()
            FirebaseAnalytics.getInstance(this).logEvent(
                "export_error", Bundle().apply {
                    putString("description", "invalid_txt_filename")
                }
            )
            finish()
        }

        val message = String.format(
            Locale.US,
            "%s",
            getString(
                R.string.pdf_export_file_saved,
                String.format(Locale.US, "/Documents/elveDex/txt/%s", PathUtils.getDisplayName(file.path))
            )
        )

        requireBinding().setFile(file)
        // The message is parsed as HTML, so markup in the string resource is rendered.
        requireBinding().message.setText(HtmlCompat.fromHtml(message, 0))
        requireBinding().setActivity(this@ExportTxtFinishActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the file lets onCreate restore it after the activity is recreated.
        outState.putSerializable("KEY_FILE", file)
    }

}
