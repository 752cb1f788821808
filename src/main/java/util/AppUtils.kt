package util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView
import com.microsoft.schemas.office.office.STConnectType
import com.microsoft.schemas.vml.CTGroup
import com.microsoft.schemas.vml.STStrokeJoinStyle
import com.microsoft.schemas.vml.STTrueFalse
import com.valnotix.livedewarp.data.pdf.Symbol
import com.valnotix.livedewarp.data.pdf.TextProperty
import com.valnotix.livedewarp.system.PageFiles
import span.UnderlineStyleSpan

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

    }
}
