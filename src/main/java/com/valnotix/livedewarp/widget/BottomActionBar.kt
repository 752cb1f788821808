package com.valnotix.livedewarp.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.model.ColorTagEvent
import com.valnotix.livedewarp.fragment.BooksBottomActionBarContent
import com.valnotix.livedewarp.fragment.BooksFragment

// The library's bottom action bar: the first actions as buttons, the rest behind "more"; a tap
// goes to the fragment (BooksBottomActionBarContent draws it).
@Composable
fun BottomActionBar(actions: List<*>, moreActions: List<*>, fragment: BooksFragment) {
    BooksBottomActionBarContent(
        fragment,
        ArrayList(actions.filterIsInstance<ColorTagEvent>()),
        moreActions.filterIsInstance<ColorTagEvent>()
    ).invoke(currentComposer, 0)
}
