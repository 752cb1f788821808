package com.valnotix.livedewarp.system

import java.io.File
import java.util.UUID

/** New page image files in a folder ("/book_<id>/<bb>/<uuid>" under the books directory). */
object ImageFileFactory {
    @JvmStatic
    fun create(bookId: Long, uuid: UUID): File = BookFileUtils.newPageFile(bookId, uuid)
}
