package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valnotix.livedewarp.R

// Placeholder page of ImageTextPageListDialog's pager, shown where the list has no page (a page
// that was removed while the viewer was open).
class ImageTextPageEmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image_text_page_empty, container, false)
}
