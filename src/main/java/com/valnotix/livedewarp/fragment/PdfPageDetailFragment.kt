/*
 * Shows a PDF page through the base page fragment, taking its photo view from the item_pdf_page
 * binding and, in onCreate, adding a second detail-state observer that reloads without resolving
 * the file again.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import com.valnotix.livedewarp.R
import databinding.ItemPdfPageBinding
import util.observe

class PdfPageDetailFragment : PageDetailFragment<ItemPdfPageBinding>(R.layout.item_pdf_page) {

    companion object
    ;

    override fun initView() {
        contentPage = viewBinding.content.photoView
        viewBinding.setFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observe(this, pageDetailViewModel.state) {
            loadImage()
        }
    }
}
