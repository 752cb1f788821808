package com.valnotix.livedewarp.system

/**
 * FastScroller's listener as the trash list names it: fast dragging started/stopped
 * (onScrollingChanged), and the drag ended (onScrollEnded).
 */
interface SelectionListener : FastScrollListener {
    fun onScrollingChanged(scrolling: Boolean)

    fun onScrollEnded()

    override fun onFastScrollChanged(fast: Boolean) = onScrollingChanged(fast)

    override fun onDragFinished() = onScrollEnded()
}
