/*
 * Shows a preview of the text files of a list of pages, then writes all that text into one UTF-8
 * text file. The pages arrive as a parcelable intent extra. They are reloaded through
 * PageRepository when the view model is set up and again each time text is built. They are saved
 * with the chosen file name across recreation. onCreate fills in a default name, builds a short
 * preview and wires clicks through ExportActionClickListener codes. The settings dialog edits the
 * name, and exportTxt writes the file, logs analytics and after a short delay hands the file to
 * ExportTxtFinishActivity.
 */
package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.data.PageRepository
import com.valnotix.livedewarp.data.export.ExportTarget
import com.valnotix.livedewarp.databinding.ActivityExportTxtPrepareBinding
import com.valnotix.livedewarp.databinding.DialogExportTxtSettingsBinding
import com.valnotix.livedewarp.databinding.ItemExportTextBinding
import com.valnotix.livedewarp.system.extensions.SimplePageListViewModel
import com.valnotix.livedewarp.system.extensions.SingleDataViewModelFactory
import com.valnotix.livedewarp.system.helper.OcrWorkHelper
import viewholder.BindingViewHolder
import com.valnotix.livedewarp.util.output.OutputUtils
import com.valnotix.scanner.R
import org.apache.commons.io.FilenameUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportTxtPrepareActivity :
    BaseActivity<ActivityExportTxtPrepareBinding>(R.layout.activity_export_txt_prepare) {
    companion object {
        private const val KEY_BOOK_TITLE: String = "KEY_BOOK_TITLE"
        private const val KEY_MODE_FROM: String = "KEY_MODE_FROM"
        private const val KEY_NAME: String = "KEY_NAME"
        private const val KEY_PAGES: String = "KEY_PAGES"

        /**
         * FLAG_ACTIVITY_FORWARD_RESULT passes the launching activity's result target on to this
         * screen, so a result set here goes to whoever awaited the caller's result. The pages are
         * copied into an ArrayList because putParcelableArrayListExtra takes that type.
         */
        fun createIntent(
            context: Context?,
            pageList: List<Page>,
            bookTitle: String,
            mode: String,
        ): Intent {
            return Intent(context, ExportTxtPrepareActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                putExtra(KEY_BOOK_TITLE, bookTitle)
                putParcelableArrayListExtra(KEY_PAGES, ArrayList(pageList))
                putExtra(KEY_MODE_FROM, mode)
            }
        }
    }

    inner class ItemViewHolder(parent: ViewGroup) :
        BindingViewHolder<ItemExportTextBinding>(
            ItemExportTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * Rows are counted through the view model but read from pageList by position, so both are
     * expected to hold the same pages.
     */
    private val adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val page = pageList[position]
            holder.viewBinding.position = position
            holder.viewBinding.page = page
            holder.viewBinding.content.text = c.h.a.c.a.C1(page.getTextFile().absolutePath)
        }

        override fun getItemCount(): Int {
            return viewModel.size()
        }
    }
    private lateinit var viewModel: SimplePageListViewModel
    private var fileName = ""
    private var originalName = ""
    private lateinit var pageList: ArrayList<Page>
    private lateinit var previewText: String

    /**
     * A missing pages extra leaves an empty list; otherwise the rows use PageRepository's reloaded
     * copies of the passed pages. Any change to the view model's data redraws the whole list.
     */
    override fun initViewModel() {
        val list: ArrayList<Page> =
            arrayListOf<Page>().apply {
                intent.getParcelableArrayListExtra<Page>(KEY_PAGES)?.let { pages -> addAll(
                    PageRepository.reload(this@ExportTxtPrepareActivity, pages)
                ) }
            }
        pageList = list
        intent.getStringExtra(KEY_MODE_FROM)

        viewModel = ViewModelProvider(this, SingleDataViewModelFactory(pageList)).get(
            SimplePageListViewModel::class.java
        )
        viewModel.data.observe(this) { adapter.notifyDataSetChanged() }
    }

    /**
     * Joins each page's text with three newlines, reading from a fresh reload of pageList, and a
     * null text adds only the separators. In short mode only indexes 0 to 100 (101 pages) add
     * text, and each later page adds "..." instead. So 105 pages end with four "..." markers, and
     * the preview-limit label is shown.
     */
    fun buildPreviewText(isShortPreview: Boolean): String {
        val sb = StringBuilder()
        for ((i, page) in PageRepository.reload(this, pageList).withIndex()) {
            if (isShortPreview && i > 100){
                sb.append("...")
                viewBinding.previewLimit.visibility = View.VISIBLE
            } else sb.append("${c.h.a.c.a.C1(page.getTextFile().path) ?: ""}\n\n\n")
        }
        return sb.toString()
    }

    fun exportTxt() {
        val file = OutputUtils.createOutputFile(fileName, "txt", OutputUtils.getTxtDocumentsDirectory())
        // When the name fails this check, a toast and an export_error event are raised and nothing
        // is written.
        if (!c.h.a.c.a.c2(fileName, OutputUtils.getTxtDocumentsDirectory())) {
            Toast.makeText(this, R.string.export_txt_prepare_filename_error, Toast.LENGTH_SHORT)
                .show()

            val eventValues = Bundle().apply {
                putString("description", "invalid_txt_filename")
            }
            FirebaseAnalytics.getInstance(this).logEvent("export_error", eventValues)

            return
        }

        // Builds the full text, not the capped preview; trim drops the separators after the last
        // page.
        val rawText = buildPreviewText(false).trim()
        // Creates the target folder first, since opening the stream fails if it is missing.
        file.parentFile?.mkdirs()
        file.outputStream().use { fos ->
            // UTF-8 BOM
            val buff = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
            // The BOM goes before the text so editors detect the file as UTF-8.
            fos.write(buff)
            fos.write(rawText.toByteArray(Charsets.UTF_8))
        }

        // Fades the screen out; the 300 ms delay below lets the transition play before the finish
        // screen opens.
        TransitionManager.beginDelayedTransition(viewBinding.root, o.z.c_2())
        viewBinding.root.visibility = View.GONE

        Handler().postDelayed({
            val intent = Intent(this, ExportTxtFinishActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            // File is Serializable, so the file itself travels as the KEY_FILE extra. finish
            // removes this screen so Back does not return to it.
            intent.putExtra("KEY_FILE", file)
            this.startActivity(intent)
            this.finish()
        }, 300)
        // Logged at once, before the delayed start. is_filename_modified is "true" when the name
        // differs from the one set in onCreate, e.g. after a rename in the settings dialog.
        val eventValues = Bundle().apply {
            putString("target", ExportTarget.TXT.toString())
            putString("is_filename_modified", (originalName != fileName).toString().lowercase(
                Locale.US))
            putInt("page_count", pageList.size)
            putInt("ocr_left", OcrWorkHelper.getOcrLeftCount(this@ExportTxtPrepareActivity))
        }
        FirebaseAnalytics.getInstance(this).logEvent("export", eventValues)
    }

    /**
     * Continue only dismisses. Exit sets RESULT_CANCELED, which follows the forwarded result
     * target, and then closes.
     */
    fun showExitDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.dialog_exit_message)
            setNegativeButton(R.string.continue_, null)
            setPositiveButton(R.string.exit, DialogInterface.OnClickListener { _, _ ->
                setResult(RESULT_CANCELED)
                finish()
            })
            show()
        }
    }

    fun showSettingsDialog() {
        val dialogBinding =
            DialogExportTxtSettingsBinding.inflate(LayoutInflater.from(this), null, false)
        val dialog = MaterialAlertDialogBuilder(this).apply {
            setView(dialogBinding.root)
        }.setPositiveButton(R.string.ok) { _, _ ->
            val fileName = dialogBinding.name.text.toString().let {
                // Appends .txt unless the extension is already txt in any letter case. For
                // example, "notes" becomes "notes.txt" and "notes.TXT" stays as is; the new name
                // then updates both the field and the bound label.
                if (FilenameUtils.getExtension(it).lowercase(Locale.ROOT) !=
                    "txt") return@let "$it.txt"
                it
            }
            this@ExportTxtPrepareActivity.fileName = fileName
            viewBinding.fileName = fileName
        }.setNegativeButton(R.string.close, null).show().apply {
            // getButton returns buttons only once the dialog is shown, which is why this runs on
            // the result of show().
            getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                getColor(R.color.lb_main_text))
        }

        // The name is set before the watcher is added, so the starting name is not checked and OK
        // starts enabled.
        dialogBinding.name.setText(fileName)
        dialogBinding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every edit rechecks the name. A failing name disables OK (button1 is the positive
            // button) and shows the filename error; a passing name re-enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val positive = dialog.findViewById<Button>(android.R.id.button1)
                dialogBinding.input.error =
                    if (c.h.a.c.a.c2(s ?: "", OutputUtils.getTxtDocumentsDirectory())) {
                        positive?.isEnabled = true
                        getString(R.string.empty)
                    } else {
                        positive?.isEnabled = false
                        getString(R.string.export_txt_prepare_filename_error)
                    }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Runs after the dialog is shown. It selects from the start to the trimmed length of the
        // name, focuses the field, then passes it on.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                with(dialogBinding.name) {
                    setSelection(0, text.trim().length)
                    requestFocus()
                    c.h.a.c.a.i3(this)
                }
            }
        }, 300)
    }

    /**
     * Back goes through the exit confirmation instead of closing at once.
     */
    override fun onBackPressed() = showExitDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transition is set before super.onCreate so it applies to this screen's entry.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        super.onCreate(savedInstanceState)

        // 이전 값 복원
        savedInstanceState?.run {
            // Saved pages replace the intent's list without a repository reload. A missing saved
            // name becomes "" and falls through to the default below.
            pageList = getParcelableArrayList(KEY_PAGES) ?: ArrayList()
            fileName = getString(KEY_NAME, "")
        }

        // 파일 이름이 비어있다면 책 제목이나 지금의 날짜로 채워넣음
        if (fileName == "") {
            // Falls back to the current time formatted as yyyyMMdd_HHmmss in Locale.US when no
            // book title was passed.
            fileName = intent.getStringExtra(KEY_BOOK_TITLE) ?: String.format(
                "%s", SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.US
                ).format(
                    Date()
                )
            )

            // The stored default is the name of the file createOutputFile returns for a txt file
            // in the text documents directory.
            fileName = OutputUtils.createOutputFile(
                c.h.a.c.a.z3(fileName), "txt", OutputUtils.getTxtDocumentsDirectory()
            ).name
        }
        // Kept so exportTxt can report whether the user changed the name.
        originalName = fileName

        // 미리보기 생성
        previewText = buildPreviewText(true).trim()
        viewBinding.content.text = previewText
        viewBinding.fileName = fileName

        // 툴바 설정
        viewBinding.activity = this

        // Only the settings item acts, but every item is reported as handled.
        viewBinding.toolbar.setOnMenuItemClickListener(
            Toolbar
                .OnMenuItemClickListener { item ->
                    if (item.itemId == R.id.settings) showSettingsDialog()
                    return@OnMenuItemClickListener true
                }
        )

        // Codes 0, 1 and 2 map to the settings dialog, the exit dialog and the export. A tap on
        // the toolbar itself opens settings, and the navigation icon asks to exit.
        viewBinding.toolbar.setOnClickListener(ExportActionClickListener(0, this))
        viewBinding.toolbar.setNavigationOnClickListener(ExportActionClickListener(1, this))
        viewBinding.buttonConvert.setOnClickListener(ExportActionClickListener(2, this))
        viewBinding.content.setUnlockMinFontSize(true)
    }

    /**
     * Saves the pages as currently held along with the edited name, which onCreate restores before
     * falling back to defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelableArrayList(KEY_PAGES, pageList)
        outState.putString(KEY_NAME, fileName)
    }
}
