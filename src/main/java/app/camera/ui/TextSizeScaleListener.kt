/*
 * Scales a ScaleTextView's text with a pinch and keeps the size within 14 to 28 density units
 * unless free scaling is allowed. It saves the size in pixels to preferences. When the size
 * actually changed, it shows a percentage badge on the page detail screen and restarts its hide
 * timer. lastTextSize carries the previous size from one onScale call to the next.
 */
package app.camera.ui

import android.util.TypedValue
import android.view.ScaleGestureDetector
import android.view.View
import callbacks.TextSizeChangeListener
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.`ImageTextPageDetailFragment$onInitDataBinding$dismiss$1`
import com.valnotix.livedewarp.fragment.PageDetailFragment
import com.valnotix.livedewarp.widget.ScaleTextView
import databinding.PageDetailBinding
import app.common.PreferenceStore
import device.ScreenInfo
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class TextSizeScaleListener(private val textView: ScaleTextView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var lastTextSize = textView.textSize

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // update text size
        var size = detector.scaleFactor * textView.textSize
        if (!textView.allowFreeScale) size = max(min(size, 28f * ScreenInfo.density), ScreenInfo.density * 14f)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        PreferenceStore.getPreferences().edit().putFloat("KEY_OCR_TEXT_SIZE", size).apply()

        // show text size changes
        textView.scaleListener?.takeIf { lastTextSize != size }?.run {
            val listener = this as TextSizeChangeListener
            val detailFragment: PageDetailFragment = listener.fragment as ImageTextPageDetailFragment
            val dismiss = listener.dismissTimer as `ImageTextPageDetailFragment$onInitDataBinding$dismiss$1`

            (detailFragment.getBinding() as PageDetailBinding).textSize.text =
                String.format("%d%%", (size / ScreenInfo.density / 14f * 100f).roundToInt())
            val textSizeView: View = (detailFragment.getBinding() as PageDetailBinding).textSize
            textSizeView.visibility = View.VISIBLE

            // Stops any running fade, makes the badge fully opaque again and restarts the timer,
            // so the badge stays visible while the pinch continues.
            dismiss.fadeAnimation.cancel()
            (dismiss.fragment.getBinding() as PageDetailBinding).textSize.alpha = 1f
            dismiss.cancel()
            dismiss.start()
        }

        lastTextSize = size
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {}
}
