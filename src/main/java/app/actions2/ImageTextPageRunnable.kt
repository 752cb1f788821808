/*
 * Performs one of two deferred UI steps on the page-detail fragment. Type 0 scrolls the scroll
 * view to the first case-sensitive match of the fragment's keyword, but only once the text has a
 * layout. Any other type hides the text-size view and restores its alpha to full.
 */
package app.actions2

import android.view.View
import app.databinding.ImageTextPageDetailBindingBase
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment

class ImageTextPageRunnable(private val fragment: ImageTextPageDetailFragment, private val type: Int) :
    Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val textContent = fragment.contentText
                val layout = textContent.layout
                // Before the text is laid out, layout is null and no scroll happens.
                if (layout != null) {
                    val indexOf = textContent.text.indexOf(fragment.keyword, 0, false)
                    val lineForOffset = layout.getLineForOffset(indexOf)
                    // The horizontal position comes from the match's offset and the vertical
                    // position from its line's top. For a match on the third line, the scroll
                    // reaches that line's top edge.
                    val x = layout.getPrimaryHorizontal(indexOf).toInt()
                    val lineTop = layout.getLineTop(lineForOffset)
                    fragment.binding<ImageTextPageDetailBindingBase>().scrollView.smoothScrollTo(x, lineTop)
                }
            }

            else -> {
                val imageTextPageDetailBindingBase = fragment.binding<ImageTextPageDetailBindingBase>()
                imageTextPageDetailBindingBase.textSize.visibility = View.GONE
                // Alpha is reset after hiding, so the view starts fully opaque the next time it is
                // shown.
                imageTextPageDetailBindingBase.textSize.alpha = 1.0f
            }
        }
    }
}
