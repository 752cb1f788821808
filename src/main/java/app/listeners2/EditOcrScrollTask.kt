/*
 * Restores the OCR editor's saved scroll position; mode 0 then also focuses the text and moves the
 * cursor to the line at that offset.
 */
package app.listeners2

import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment

class EditOcrScrollTask(private val fragment: EditOcrTextDialogFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val editText = fragment.binding.textInput
                val scroll = fragment.binding.scrollView
                scroll.scrollY = fragment.savedScrollY
                val layout = editText.layout
                val line = layout?.getLineForVertical(scroll.scrollY) ?: 0
                val startLayout = editText.layout
                val lineStart = startLayout?.getLineStart(line) ?: 0

                // Put the cursor at the start of the first visible line.
                editText.requestFocus()
                editText.setSelection(lineStart)
            }

            else -> {
                fragment.binding.scrollView.scrollY = fragment.savedScrollY
            }
        }
    }
}
