package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import app.dialog2.ThemedDialogBuilder
import app.listeners2.DialogClickHandler
import app.storage.ImportUtils
import com.google.android.material.appbar.MaterialToolbar
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.PdfPageEditFragment
import model.Book

// Chooses again which pages of a folder go into the PDF being prepared: PdfPageEditFragment shows
// every page of the folder with the current ones selected; its done button saves the choice
// ("pdf_edit.dat") and closes with RESULT_OK. Back asks before the changes are dropped.
// Extras: KEY_BOOK (the folder); the pages of the export are handed over in "pdf_export.dat".
class ExportPdfEditActivity : AppCompatActivity(), PdfPageEditFragment.OnPageEditDoneCallback {

    companion object {
        const val KEY_BOOK = "KEY_BOOK"

        fun createIntent(context: Context, book: Book, pages: List<Page>): Intent {
            // The fragment reads the pages of the export from this file.
            ImportUtils.savePages("pdf_export.dat", pages)
            // The picker selects them at first by their paths (storage.SavedLists, same name).
            storage.SavedLists.writeList("pdf_export.dat", pages.map { it.path })
            return Intent(context, ExportPdfEditActivity::class.java).putExtra(KEY_BOOK, book)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val book: Book = intent.getParcelableExtra(KEY_BOOK) ?: run {
            finish()
            return
        }

        val toolbar = MaterialToolbar(this)
        val container = FragmentContainerView(this)
        container.id = R.id.fragment_container
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        if (savedInstanceState == null) {
            val fragment = PdfPageEditFragment()
            fragment.arguments = bundleOf(KEY_BOOK to book)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ThemedDialogBuilder(this@ExportPdfEditActivity)
                    .setMessage(R.string.pdf_edit_discard_message)
                    .setPositiveButton(R.string.pdf_edit_discard, DialogClickHandler(this@ExportPdfEditActivity, 1))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show()
            }
        })
    }
}
