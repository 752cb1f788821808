/*
 * Dispatches a click from a page-list button to a BookPageListFragment action chosen by the
 * integer type given at construction, so one listener class serves every button. Most types call a
 * single fragment method, and several share a method, differing only in DisplayMode and the
 * boolean flag. Type 9 builds a result Intent from the selected pages, granting read access
 * through FileProvider content URIs, then sets it as the activity's result and finishes the
 * activity.
 */
package app.actions2

import android.content.ClipData
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.camera.getPageFile
import app.share.DisplayMode
import com.valnotix.livedewarp.fragment.BookPageListFragment

class PageListClickListener(
    val type: Int,
    val fragment: BookPageListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Values 0 through 20 each have a branch; any other value, such as 21, falls to the last
        // branch and shares the pages as images through the share dialog.
        when (type) {
            0 -> {
                fragment.shareAsText(DisplayMode.SHARE_DIALOG_IN_FOLDER, true)
            }

            1 -> {
                fragment.showMoveDialog()
            }

            2 -> {
                fragment.showCopyDialog()
            }

            3 -> {
                fragment.rotateSelectedPages()
            }

            4 -> {
                fragment.deleteSelectedPages()
            }

            5 -> {
                fragment.selectAllPages()
            }

            6 -> {
                fragment.showSortOptions()
            }

            7 -> {
                // no action for this button
            }

            8 -> {
                fragment.editSelectedPage()
            }

            9 -> {
                // The Intent starts empty, so for any other action mode it is returned with no
                // data.
                val intent = Intent()
                // Ordinals 19 and 20 are the modes that hand one or several pages back to the caller
                when (fragment.viewModel.actionMode.ordinal) {
                    19 -> {
                        // Single-page mode needs at least one selected item and uses only the
                        // first, exposed as a content URI for a JPEG sent with ACTION_SEND.
                        val uri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            "com.valnotix.scanner.share_provider",
                            fragment.viewModel.getSelectedItems2().get(0).getPageFile()
                        )
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiver read
                        // the content URI.
                        intent.addFlags(1)
                        intent.action = "android.intent.action.SEND"
                        intent.setDataAndType(uri, "image/jpeg")
                    }

                    20 -> {
                        val uriList = fragment.viewModel.getSelectedItems2().map {
                            FileProvider.getUriForFile(
                                fragment.requireContext(),
                                "com.valnotix.scanner.share_provider",
                                it.getPageFile()
                            )
                        }.toMutableList()
                        // The first URI seeds the ClipData because its constructor takes one item,
                        // and the rest are appended in selection order, so three selected pages
                        // give a clip of three items.
                        val uri = uriList.removeAt(0)
                        val clipData = ClipData("Attachment", arrayOf("image/*"), ClipData.Item(uri))
                        uriList.forEach {
                            clipData.addItem(ClipData.Item(it))
                        }
                        intent.addFlags(1)
                        intent.clipData = clipData
                    }

                    else -> {
                        fragment.activity?.setResult(-1, intent)
                        fragment.activity?.finish()
                    }
                }
                // Result code -1 is Activity.RESULT_OK, and finishing the activity returns the
                // Intent to the caller.
                fragment.activity?.setResult(-1, intent)
                fragment.activity?.finish()
            }

            10 -> {
                fragment.navigateUp()
            }

            11 -> {
                fragment.recognizeText()
            }

            12 -> {
                fragment.showExportOptions()
            }

            13 -> {
                fragment.mergeSelectedPages()
            }

            14 -> {
                fragment.showPrintDialog()
            }

            15 -> {
                fragment.showRenameDialog()
            }

            16 -> {
                fragment.openSearch()
            }

            17 -> {
                fragment.shareAsPdf(DisplayMode.FOLDER, false)
            }

            18 -> {
                fragment.shareAsImages(DisplayMode.FOLDER, false)
            }

            19 -> {
                fragment.shareAsText(DisplayMode.FOLDER, false)
            }

            20 -> {
                fragment.shareAsPdf(DisplayMode.SHARE_DIALOG_IN_FOLDER, true)
            }

            else -> {
                fragment.shareAsImages(DisplayMode.SHARE_DIALOG_IN_FOLDER, true)
            }
        }
    }
}
