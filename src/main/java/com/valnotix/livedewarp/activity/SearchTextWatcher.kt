/*
 * Reacts to each edit of the search input. Blank text shows voice search and history and resets
 * the search; any other text shows the clear button and the results. A change to the trimmed text
 * updates lastKeyword and launches a delayed search on the activity's main-thread scope, so only
 * the last keyword typed within 500 ms is searched.
 */
package com.valnotix.livedewarp.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.launch

class SearchTextWatcher(
    private val voiceSearchView: AppCompatImageView,
    private val clearTextButton: AppCompatImageButton,
    private val historiesContainer: ConstraintLayout,
    private val resultsContainer: ConstraintLayout,
    private val activity: SearchPageActivity,
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrBlank()) {
            voiceSearchView.visibility = View.VISIBLE
            clearTextButton.visibility = View.INVISIBLE
            historiesContainer.visibility = View.VISIBLE
            resultsContainer.visibility = View.INVISIBLE

            activity.viewModel.launchSearchReset()
        } else {
            voiceSearchView.visibility = View.INVISIBLE
            clearTextButton.visibility = View.VISIBLE
            historiesContainer.visibility = View.INVISIBLE
            resultsContainer.visibility = View.VISIBLE
        }

        // Because trimmed text is compared, edits that only add or remove surrounding spaces start
        // nothing; typing "cat" and then "cat " launches one search.
        s.toString().trim().also {
            if (it != activity.lastKeyword) {
                activity.lastKeyword = it
                activity.launch {
                    searchDelayed(it, activity)
                }
            }
        }
    }
}
