// The program's part of AppUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView
import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

public class AppUtils(@JvmField val variant: Int) {

    companion object {
        @JvmStatic
        fun setUnderlinedText(
            textView: TextView,
            text: CharSequence?,
            textSize: Float,
            lineColor: Int
        ) {
            textView.text = text
            // Line thickness is the text size truncated, e.g. 14.7 → 14.
            val lineWidth = textSize.toInt()
            // Text that is not Spanned is left as set.
            if (textView.text is Spanned) {
                val spanned = textView.text as Spanned
                // The copy holds only the plain characters, so every span other than the replaced
                // underlines is dropped.
                val spannable = SpannableString(textView.text.toString())
                val spans = spanned.getSpans(-1, spanned.length, UnderlineSpan::class.java)
                for (span in spans) {
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    // 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text typed at the end of an underline
                    // extends it.
                    spannable.setSpan(
                        UnderlineStyleSpan(
                            lineWidth,
                            lineColor
                        ),
                        start,
                        end,
                        33
                    )
                }
                textView.text = spannable
            }
        }


        /** A short toast with the string [id]. */
        @JvmStatic
        fun showToast(context: Context, @StringRes id: Int) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT).show()
        }

        /** The coroutine scope of the fragment's view (cancelled when the view is destroyed). */
        @JvmStatic
        fun viewLifecycleScope(fragment: Fragment): LifecycleCoroutineScope = fragment.viewLifecycleOwner.lifecycleScope
    }
}

/** An underline of [lineWidth] px in [lineColor] (thickness and colour apply from Android 10; before, a plain underline). */
class UnderlineStyleSpan(private val lineWidth: Int, private val lineColor: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tp.underlineColor = lineColor
            tp.underlineThickness = lineWidth.toFloat()
        }
    }
}
