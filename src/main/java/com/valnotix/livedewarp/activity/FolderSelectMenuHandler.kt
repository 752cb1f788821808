package com.valnotix.livedewarp.activity

import model.Book

/** Handles the folder menu of the camera screen: picks the folder new scans go to. */
class FolderSelectMenuHandler(val activity: CameraActivity) {
    fun onFolderSelected(book: Book) {
        activity.onBookSelected(book.id)
    }
}
