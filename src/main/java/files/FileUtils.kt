package files

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/** File helpers: copy, delete and open files, creating parent folders as needed. */
object FileUtils {

    /**
     * Copies src over dst (parent folders are created). A file copied onto itself stays as it is
     * (opening dst for writing would empty src first).
     */
    @JvmStatic
    fun copy(src: File, dst: File) {
        if (src.canonicalFile == dst.canonicalFile) return
        prepare(dst)
        src.inputStream().use { input -> FileOutputStream(dst, false).use { input.copyTo(it) } }
    }

    @JvmStatic
    fun copyFile(src: File, dst: File) = copy(src, dst)

    /** Writes the stream into file and closes the stream; a null stream writes nothing. */
    @JvmStatic
    fun copyStream(input: InputStream?, file: File) {
        if (input == null) {
            return
        }
        prepare(file)
        input.use { stream -> FileOutputStream(file, false).use { stream.copyTo(it) } }
    }

    /** Deletes file (a folder with its content); null or a missing file is ignored. */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null || !file.exists()) {
            return false
        }
        return file.deleteRecursively()
    }

    /** Creates the parent folders of file. */
    @JvmStatic
    fun prepare(file: File) {
        file.parentFile?.mkdirs()
    }

    @JvmStatic
    fun openOutputStream(file: File, append: Boolean): FileOutputStream {
        prepare(file)
        return FileOutputStream(file, append)
    }

    /** The file under dir reached by the given path segments. */
    @JvmStatic
    fun childFile(segments: Array<String>, dir: File): File =
        segments.fold(dir) { parent, name -> File(parent, name) }
}
