package com.valnotix.livedewarp.widget

import android.content.Context
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView

// The zoomable page image inside a ViewPager2 page: while a multi-touch (pinch) gesture runs the
// pager must not take the touch; otherwise a swipe at the image's edge may turn the page.
class ViewPagerPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : PhotoView(context, attrs, defStyle) {

    companion object {
        /** Neither pinching nor dragging. */
        const val DEFAULT_STATE = 0
    }

    /** True while more than one finger is down. */
    @JvmField
    var isMultiTouch = false
}
