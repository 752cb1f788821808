package com.valnotix.livedewarp.activity

/**
 * Handles the bottom section of the camera screen: the shutter, the thumbnail of the latest scans
 * (opens the folder), the image import and the folder menu.
 */
class BottomSectionHandler(val activity: CameraActivity, val layoutHandler: CameraLayoutHandler) {
    /** The activity the section belongs to. */
    val host: CameraActivity
        get() = activity

    val folderSelectMenuHandler = FolderSelectMenuHandler(activity)

    fun onCaptureClick() {
        activity.performTakePhoto()
    }

    /** Opens the pages of the current folder. */
    fun onThumbnailClick() {
        val book = activity.currentBook ?: return
        activity.startActivity(LibraryActivity.createPageViewIntent(activity, book, -1))
    }
}
