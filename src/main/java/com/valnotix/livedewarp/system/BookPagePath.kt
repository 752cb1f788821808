/*
 * Builds a book page's storage path from a folder derived from the timestamp, the page number
 * padded to two digits, and the file name.
 */
package com.valnotix.livedewarp.system

import java.util.Locale

class BookPagePath(
    val pageNumber: Int,
    val fileName: String,
    val timestamp: Long
) : PagePath() {
    override fun toPath(): String {
        return String.format(
            Locale.US,
            "/%1\$s/%2\$02d/%3\$s",
            StoragePaths.folderName(timestamp),
            pageNumber,
            fileName
        )
    }
}
