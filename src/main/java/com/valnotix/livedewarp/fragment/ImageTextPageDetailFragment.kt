package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.databinding.ImageTextPageDetailBindingBase
import com.valnotix.livedewarp.R
import com.valnotix.elvedex.data.type.OcrState
import util.observe
import java.io.File

// One page of the page viewer (ImageTextPageListDialog): the page image (zoomable) above its
// recognised text. Arguments: KEY_PAGE (the page) and KEY_KEYWORD (a search keyword to mark in the
// text, optional).
class ImageTextPageDetailFragment :
    PageDetailFragment<ImageTextPageDetailBindingBase>(R.layout.fragment_image_text_page_detail) {

    companion object {
        const val KEY_KEYWORD = "KEY_KEYWORD"
    }

    /** The OCR error-code `when` table the page detail's binding switches on. */
    object WhenMappings {
        @JvmField
        val `$SwitchMap$app$ocr$OcrErrorCode`: IntArray = app.bridge2.ErrorCodeSwitchMap.`$SwitchMap$app$ocr$OcrErrorCode`
    }

    /** The search keyword marked in the text; empty when the viewer was not opened from a search. */
    var keyword: String = ""

    /** True while the user edits the text in place. */
    var isEditing = false

    /** The text as edited in place, not yet saved; null when unchanged. */
    var editedText: String? = null

    /** The view that shows the page's text. */
    val contentText: TextView
        get() = viewBinding.textView

    /** The scroll view that holds the text. */
    val contentView: View
        get() = viewBinding.scrollView

    @Suppress("UNCHECKED_CAST")
    fun <B : ViewDataBinding> binding(): B = viewBinding as B

    fun requireBinding(): ViewDataBinding = viewBinding

    fun getBinding(): ViewDataBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = arguments?.getString(KEY_KEYWORD).orEmpty()
    }

    override fun initView() {
        contentPage = viewBinding.root.photoView
        viewBinding.setFragment(this)
        viewBinding.setPage(page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadText()
        // Once the shown page is recognised (its row turns DONE), its state and text show at once.
        observe(viewLifecycleOwner, pageDetailViewModel.state) { row ->
            if (row != null && row.ocrState == OcrState.DONE && page.ocrState != OcrState.DONE) {
                page = row
                viewBinding.setPage(row)
                reloadText()
            }
        }
    }

    /** Reads the page's recognised text again and shows it, with the keyword marked. */
    fun reloadText() {
        val text = OcrTextFiles.readText(page)
        viewBinding.setText(text)
        contentText.text = markKeyword(text)
    }

    private fun markKeyword(text: String): CharSequence {
        if (keyword.isEmpty()) return text
        val marked = SpannableString(text)
        var index = text.indexOf(keyword, 0, ignoreCase = true)
        while (index >= 0) {
            marked.setSpan(
                BackgroundColorSpan(0x66FFEB3B),
                index,
                index + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            index = text.indexOf(keyword, index + keyword.length, ignoreCase = true)
        }
        return marked
    }

    /** A tap on the text switches the viewer between image and text mode. */
    fun onTextClick() {
        notifyInteractionListener()
    }

    /** The action button of the OCR error view: recognises the page again. */
    fun onErrorActionClick() {
        (parentFragment as? ImageTextPageListDialog)?.onClickOcr()
    }

    /** A tap on the OCR error view: shows the text again. */
    fun onErrorViewClick() {
        reloadText()
    }
}
