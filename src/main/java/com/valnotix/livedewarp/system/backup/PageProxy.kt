/*
 * One page entry within a backup, carrying its processing flags and data path.
 */
package com.valnotix.livedewarp.system.backup

import androidx.annotation.Keep
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

@Keep
data class PageProxy(
    val id: String,
    val folderId: String,
    val position: Int,
    val createdAt: Long,
    val briderioState: Boolean,
    val enhanceState: Boolean,
    val fingerState: Boolean,
    var dataPath: String,
    @Transient
    var page: Page,
    val handwritingRemovalState: Boolean,
    val pptpState: Boolean
)
