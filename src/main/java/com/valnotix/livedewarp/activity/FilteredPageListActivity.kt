/*
 * Shows a book's pages under a filter. It reads the book and the filter from the intent, titles
 * the toolbar with the book and makes navigation finish the activity. It then adds a page-list
 * fragment that receives the same two values as arguments.
 */
package com.valnotix.livedewarp.activity

import android.os.Bundle
import androidx.fragment.app.commit
import model.Book
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.BookPageListFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityFilteredPageListBinding
import com.valnotix.livedewarp.data.PageFilter
import intents.IntentExtras

@AndroidEntryPoint
class FilteredPageListActivity : Hilt_FilteredPageListActivity<ActivityFilteredPageListBinding>() {
    lateinit var mBook: Book

    override fun showBookPages() {
        val book = IntentExtras.getParcelable(intent, "KEY_BOOK", Book::class.java) ?: return
        mBook = book
        // If the filter is missing, this returns after mBook is already set, with no toolbar setup
        // and no fragment.
        val filter = IntentExtras.getSerializable(intent, "KEY_FILTER", PageFilter::class.java) ?: return

        with(binding()) {
            toolbar.title = book.title
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { finish() }
        }

        // `add` is used, so each call puts another fragment into the container.
        supportFragmentManager.commit {
            val args = Bundle()
            args.putParcelable("KEY_BOOK", book)
            args.putSerializable("KEY_FILTER", filter)
            val fragment = BookPageListFragment()
            fragment.arguments = args
            add(R.id.fragment_container, fragment)
        }
    }

    companion object
}
