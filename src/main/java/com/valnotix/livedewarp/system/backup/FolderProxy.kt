/*
 * One folder entry within a backup.
 */
package com.valnotix.livedewarp.system.backup

import androidx.annotation.Keep
import model.Book

@Keep
data class FolderProxy(
    val id: String,
    val title: String,
    var cover: String,
    val position: Int,
    val createdAt: Long,
    @Transient
    var book: Book?
)
