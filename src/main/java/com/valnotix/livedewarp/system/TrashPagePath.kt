/*
 * Builds a trash path in the same format as a book path but with a fixed folder, so page 3 of
 * a.jpg gives /trash/03/a.jpg.
 */
package com.valnotix.livedewarp.system

import java.util.Locale

class TrashPagePath(val pageNumber: Int, val fileName: String) : PagePath() {
    override fun toPath(): String {
        return String.format(
            Locale.US,
            "/%1\$s/%2\$02d/%3\$s",
            "trash",
            pageNumber,
            fileName
        )
    }
}
