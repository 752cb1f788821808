/*
 * Root of a backup: metadata plus nullable folder and page lists.
 */
package com.valnotix.livedewarp.system.backup

import androidx.annotation.Keep

@Keep
data class DatabaseProxy(
    var meta: Meta?,
    var folders: List<FolderProxy>?,
    var pages: List<PageProxy>?
)
