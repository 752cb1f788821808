package core

import app.file.FileUtils
import com.valnotix.livedewarp.system.BookFileUtils
import model.Book
import java.io.File

/** The files of a folder: its directory under the books folder ("book_<id>"). */
object BookFiles {
    @JvmStatic
    fun dir(book: Book): File = File(FileUtils.getElveDexDirectory(), BookFileUtils.bookDirName(book.id))

    /** Deletes the folder's directory with every page file in it. */
    @JvmStatic
    fun delete(book: Book): Boolean = dir(book).deleteRecursively()
}
