// files.removeFile: deletes a file if it exists.
package files

import java.io.File

fun removeFile(file: File): Boolean = !file.exists() || file.delete()
