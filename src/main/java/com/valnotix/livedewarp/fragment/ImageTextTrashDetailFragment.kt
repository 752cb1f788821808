/*
 * A TrashDetailFragment on FragmentImageTextTrashDetailBinding, adding no behaviour of its own.
 */
package com.valnotix.livedewarp.fragment

import databinding.FragmentImageTextTrashDetailBinding

class ImageTextTrashDetailFragment : TrashDetailFragment<FragmentImageTextTrashDetailBinding>() {
    companion object
}
