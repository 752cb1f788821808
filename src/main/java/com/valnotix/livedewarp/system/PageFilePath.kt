// PageFilePath: where a page's image lives under the books folder: /book_<bookId>/<bucket>/<fileName>, the bucket being two digits 00..99.
package com.valnotix.livedewarp.system

import java.util.Locale

data class PageFilePath(val bucket: Int, val fileName: String, val bookId: Long) {
    /** The page's id is its file name (a UUID). */
    fun pageId(): String = fileName

    /** The path as stored with the page, e.g. "/book_12/07/<uuid>". */
    fun toPath(): String =
        String.format(Locale.US, "/%1\$s/%2\$02d/%3\$s", BookFileUtils.bookDirName(bookId), bucket, fileName)
}
