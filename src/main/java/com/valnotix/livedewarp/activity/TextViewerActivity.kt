/*
 * Shows a TextScrollViewFragment under a toolbar with a tinted close icon. The Bundle from the
 * KEY_SCROLL_VIEW extra is handed to the fragment as its arguments.
 */
package com.valnotix.livedewarp.activity

import android.os.Bundle
import android.view.MenuItem
import bindingutil.BindingUtils
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.TextScrollViewFragment
import compat.BundleUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.TextViewerBinding
import model.Book
import util.DrawableUtils

@AndroidEntryPoint
class TextViewerActivity : Hilt_TextViewerActivity() {

    companion object
    ;

    lateinit var viewBinding: TextViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = BindingUtils.setContentView(this, R.layout.text_viewer)

        viewBinding.toolbar.navigationIcon = DrawableUtils.getTintedDrawable(R.drawable.ic_close_24, this, R.color.white_modified)
        // The toolbar shows no title; the header view carries the book title.
        viewBinding.toolbar.title = ""
        setSupportActionBar(viewBinding.toolbar)

        // Without this extra, neither the fragment nor the header title is set.
        intent.getBundleExtra("KEY_SCROLL_VIEW")?.let { param ->
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_view, TextScrollViewFragment().apply {
                        arguments = param
                    })
                    .commit()
            }
            // The header shows the title of the Book parcelled under KEY_BOOK, or nothing if
            // absent; the new views of a recreated screen need it too.
            viewBinding.header.title.text = BundleUtils.getParcelableCompat(
                param,
                "KEY_BOOK",
                Book::class.java
            )?.title
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's close icon acts as a back press and the event counts as handled.
            android.R.id.home -> { super.onBackPressed(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
