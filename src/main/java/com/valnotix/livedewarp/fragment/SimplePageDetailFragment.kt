/*
 * Shows one page inside the pager: each page emitted by viewModel is bound to the layout, and
 * setupViews wires the shared photo view and gives the layout a reference to this fragment.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import app.core.common.databinding.FragmentSimplePageDetailBinding
import app.helper.ktx.extension.observe
import com.valnotix.scanner.R

class SimplePageDetailFragment : PageDetailFragment<FragmentSimplePageDetailBinding>(R.layout.fragment_simple_page_detail) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe(viewModel.page) {
            viewBinding.m()
            viewBinding.setPage(it)
        }
    }

    override fun clearViews() {
    }

    override fun setupViews() {
        setupPhotoView(viewBinding.common.contentPage)
        viewBinding.setFragment(this)
    }
}
