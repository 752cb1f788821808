package sharedialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valnotix.livedewarp.R

/**
 * The share sheet: image, PDF, TXT, ZIP, DOCX, share link, send to PC, save to gallery. A pick
 * closes the sheet and goes to the ShareDialogListener that opened it (parent fragment, else the
 * activity).
 */
class ShareDialog : BottomSheetDialogFragment() {
    private fun listener(): ShareDialogListener? =
        (parentFragment as? ShareDialogListener) ?: (activity as? ShareDialogListener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        list.setPadding(0, pad / 2, 0, pad / 2)
        val options = listOf<Pair<Int, (ShareDialogListener) -> Unit>>(
            R.string.share_option_image to { it.onShareImage() },
            R.string.share_option_pdf to { it.onSharePdf() },
            R.string.share_option_txt to { it.onShareTxt() },
            R.string.share_option_zip to { it.onShareZip() },
            R.string.share_option_docx to { it.onShareDocx() },
            R.string.share_option_link to { it.onShareLink() },
            R.string.share_option_send_to_pc to { it.onSendToPc() },
            R.string.share_option_save_to_gallery to { it.onSaveToGallery() },
        )
        for ((label, action) in options) {
            val row = TextView(context)
            row.setText(label)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.minHeight = (48 * resources.displayMetrics.density).toInt()
            row.setPadding(pad, 0, pad, 0)
            row.setOnClickListener {
                val target = listener()
                dismiss()
                target?.let(action)
            }
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        return list
    }
}
