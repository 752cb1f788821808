package com.valnotix.livedewarp.system

/** The stored path of a new page of the folder [bookId] named [imageId] (a UUID). */
object PageIds {
    @JvmStatic
    fun create(bookId: Long, imageId: String): String = BookFileUtils.pagePath(bookId, imageId)
}
