// BookDirFilter: accepts the book folders (book_<id>) of the books folder.
package com.valnotix.livedewarp.system

import java.io.File
import java.io.FileFilter

class BookDirFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isDirectory && BookFileUtils.bookPathRegex.matches(file.name)
}
