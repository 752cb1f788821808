package com.valnotix.livedewarp.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

// A scroll view that does not jump to a child taking focus (e.g. the text view of a page when it
// is tapped): the scroll position stays where the user left it.
class NonFocusMoveScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : NestedScrollView(context, attrs, defStyle) {

    // A child taking focus asks for this delta to be scrolled into view: none is given.
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int = 0
}
