package app.actions2

import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import app.actions3.LaunchContract
import app.billing2.ActionWrapper
import app.listeners2.ImportImageConsumer
import com.valnotix.livedewarp.activity.OcrProgressActivity
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import analytics.ExportScreen as OcrScreen
import analytics.OcrSource

class OcrPageClickListener(
    private val dialog: ImageTextPageListDialog,
    private val page: Page,
    private val source: OcrSource,
    private val resultCallback: () -> Unit,
    private val fallbackCallback: () -> Unit,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val successCallback = ActionWrapper(6, resultCallback)
        val activity = dialog.requireActivity()
        val intent = Intent(activity, OcrProgressActivity::class.java).also {
            it.putExtra("KEY_PAGE", page)
            // The casts pick the putExtra overloads (the source is a plain enum, the screen a Parcelable).
            it.putExtra("KEY_SOURCE", source as java.io.Serializable)
            it.putExtra("KEY_SCREEN", OcrScreen.PAGE as Parcelable)
        }
        // The launcher is registered on the activity's registry, so the result still reaches
        // LaunchContract after this dialog is dismissed. The screen ends with RESULT_OK once the text
        // is there (the contract hands on an intent) and with RESULT_CANCELED otherwise (no intent).
        // The registration is released once its result has arrived.
        val consumer = ImportImageConsumer<Intent?>(1)
        var registered: ActivityResultLauncher<*>? = null
        val launcher = activity.activityResultRegistry.register(
            "ocr_progress",
            LaunchContract(intent, { data -> if (data != null) successCallback(data) else fallbackCallback() }, fallbackCallback),
            { result -> registered?.unregister(); consumer.onActivityResult(result) }
        )
        registered = launcher
        launcher.launch(Unit)
        dialogInterface.dismiss()
    }
}
