package app.importer

import com.valnotix.livedewarp.activity.ImportImageActivity
import model.Book

/** A folder was picked for the import (kind 0): the images go there. */
class FolderPickedCallback(val activity: ImportImageActivity, val kind: Int) : (Book?) -> Unit {
    override fun invoke(book: Book?) {
        if (book == null) return
        activity.folderId = book.id
        activity.import(book.id)
    }
}
