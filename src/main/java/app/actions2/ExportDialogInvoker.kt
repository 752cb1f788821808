/*
 * Handles the filename typed into an export dialog, exporting pages as text for kind 0 or as a zip
 * for any other kind. The name is checked for being empty, starting with a period, its length,
 * invalid characters and duplicates. If it fails, the dialog stays open and shows a message. If it
 * passes, the dialog closes and an export activity starts through a one-shot activity result
 * launcher. The two branches differ only in output type, activity class, format string, registry
 * key and the numbers given to ActionWrapper and DefaultProvider. onDone is not called here; it is
 * handed to ActionWrapper inside the launch contract.
 */
package app.actions2

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.actions.DefaultProvider
import app.actions3.IntentLaunchContract
import app.billing2.ActionWrapper
import app.camera.WidgetUtils
import app.filename.FilenameValidator
import app.listeners2.ImportImageConsumer
import app.share.DisplayMode
import app.storage.StorageUtils
import app.camera.CameraSupport
import app.text.FilenameError
import app.ui.listeners.DialogErrorView
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.activity.ExportZipActivity
import com.valnotix.livedewarp.data.TxtExportOption
import com.valnotix.livedewarp.data.ZipExportOption
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.filename.FilenameDuplicateException
import com.valnotix.livedewarp.filename.FilenameEmptyException
import com.valnotix.livedewarp.filename.FilenameInvalidCharException
import com.valnotix.livedewarp.filename.FilenameTooLongException
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState

/**
 * One instance describes one export: the pages, the suggested filename, the screen it came from,
 * and whether it is a share. It is invoked with the dialog and the text the user entered.
 */
class ExportDialogInvoker(
    val activity: AppCompatActivity,
    val pages: List<Page>,
    val filename: String,
    val source: DisplayMode,
    val isShare: Boolean,
    val onDone: () -> Unit,
    val kind: Int, // 0 = txt; otherwise zip
) : (DialogErrorView, String) -> Unit {
    /**
     * Runs on every confirmation. A rejected name keeps the dialog open, so the user can edit it
     * and confirm again, which runs this again.
     */
    override fun invoke(dialog: DialogErrorView, result: String) {
        when (kind) {
            0 -> {
                // The list selects which checks apply. All five are requested here, the same set
                // as in the zip branch.
                val validated = FilenameValidator(
                    activity, result, OutputType.TXT,
                    arrayListOf(
                        FilenameError.FILENAME_EMPTY,
                        FilenameError.STARTS_WITH_PERIOD,
                        FilenameError.FILENAME_LENGTH,
                        FilenameError.INVALID_CHAR,
                        FilenameError.DUPLICATE
                    ),
                    7
                ).validate()
                // Dismissing first means the dialog is gone before the export activity is launched
                // below.
                validated.onSuccess {
                    dialog.dismiss()
                    // Compares the accepted name with the suggested one, so the event records
                    // whether the user edited it. Retyping the same text counts as unchanged.
                    val isFilenameChanged = (filename != result)
                    val option = TxtExportOption(pages, result)
                    // ocrTotal counts the pages whose fourth component equals OcrState.DONE. For 5
                    // pages where 2 are DONE, it is 2. pages.size gives the total alongside it.
                    val event = EventExport(
                        source,
                        "txt",
                        isFilenameChanged,
                        pages.size,
                        sdCardFreeSize = StorageUtils.getFreeSpace(true),
                        ocrLang = CameraSupport.current().ocrLanguage,
                        ocrTotal = pages.count { it.component4() == OcrState.DONE }
                    )

                    // The event and the share flag travel as extras. The export option is attached
                    // separately by saveOptionToIntent.
                    val intent = Intent(activity, ExportTxtActivity::class.java).apply {
                        putExtra("KEY_EVENT", event)
                        putExtra("KEY_IS_SHARE", isShare)
                    }
                    WidgetUtils.saveOptionToIntent(intent, option)
                    // release starts as null. The also block fills it right after register returns
                    // and before launch, so the result callback can unregister its own launcher.
                    var release: (() -> Unit)? = null
                    val consumer = ImportImageConsumer<Any?>(1)
                    // Each confirmed text export registers a new launcher under "export_txt" and
                    // unregisters it once its result has been delivered.
                    activity.activityResultRegistry.register(
                        "export_txt",
                        IntentLaunchContract(
                            intent,
                            ActionWrapper(2, onDone),
                            DefaultProvider(26)
                        ),
                    ) { output ->
                        consumer.onActivityResult(output)
                        // The result goes to the consumer first, then the launcher is
                        // unregistered. The safe call skips unregistering if release was never
                        // set.
                        release?.invoke()
                    }.also { launcher -> release = { launcher.unregister() } }.launch(Unit)
                }
                // Each known filename exception maps to its own message, and the invalid-char case
                // inserts the offending character. Any other failure shows the generic error
                // title.
                validated.onFailure { error ->
                    dialog.showError(
                        when (val exception = error as Exception) {
                            is FilenameEmptyException -> activity.getString(R.string.message_invalid_filename_filename_can_not_be_empty)
                            is FilenameTooLongException -> activity.getString(R.string.message_invalid_filename_filename_exceeds_256_characters)
                            is FilenameInvalidCharException -> activity.getString(R.string.message_invalid_file_name, exception.invalidChar)
                            is FilenameDuplicateException -> activity.getString(R.string.alert_file_name_already_exist)
                            else -> activity.getString(R.string.error_title)
                        }
                    )
                }
            }

            else -> {
                // Mirrors the text branch, with OutputType.ZIP given to the validator and the same
                // five checks.
                val validated = FilenameValidator(
                    activity, result, OutputType.ZIP,
                    arrayListOf(
                        FilenameError.FILENAME_EMPTY,
                        FilenameError.STARTS_WITH_PERIOD,
                        FilenameError.FILENAME_LENGTH,
                        FilenameError.INVALID_CHAR,
                        FilenameError.DUPLICATE
                    ),
                    7
                ).validate()
                validated.onSuccess {
                    dialog.dismiss()
                    val isFilenameChanged = (filename != result)
                    val option = ZipExportOption(pages, result)
                    // The format string "zip" is the only field that separates these events from
                    // text exports. The other fields are computed the same way.
                    val event = EventExport(
                        source,
                        "zip",
                        isFilenameChanged,
                        pages.size,
                        sdCardFreeSize = StorageUtils.getFreeSpace(true),
                        ocrLang = CameraSupport.current().ocrLanguage,
                        ocrTotal = pages.count { it.component4() == OcrState.DONE }
                    )

                    val intent = Intent(activity, ExportZipActivity::class.java).apply {
                        putExtra("KEY_EVENT", event)
                        putExtra("KEY_IS_SHARE", isShare)
                    }
                    WidgetUtils.saveOptionToIntent(intent, option)
                    var release: (() -> Unit)? = null
                    val consumer = ImportImageConsumer<Any?>(1)
                    // The "export_zip" key keeps this launcher separate from the text export's. It
                    // is also unregistered after its single result.
                    activity.activityResultRegistry.register(
                        "export_zip",
                        IntentLaunchContract(
                            intent,
                            ActionWrapper(3, onDone),
                            DefaultProvider(27)
                        ),
                    ) { output ->
                        consumer.onActivityResult(output)
                        release?.invoke()
                    }.also { launcher -> release = { launcher.unregister() } }.launch(Unit)
                }
                // Same mapping from exception to message as in the text branch.
                validated.onFailure { error ->
                    dialog.showError(
                        when (val exception = error as Exception) {
                            is FilenameEmptyException -> activity.getString(R.string.message_invalid_filename_filename_can_not_be_empty)
                            is FilenameTooLongException -> activity.getString(R.string.message_invalid_filename_filename_exceeds_256_characters)
                            is FilenameInvalidCharException -> activity.getString(R.string.message_invalid_file_name, exception.invalidChar)
                            is FilenameDuplicateException -> activity.getString(R.string.alert_file_name_already_exist)
                            else -> activity.getString(R.string.error_title)
                        }
                    )
                }
            }
        }
    }
}
