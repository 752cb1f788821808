package com.valnotix.livedewarp.sharelink

import androidx.annotation.Keep

import ja.c_2

@Keep
data class ShareLinkItem(
    @c_2("sid")
    val sid: String,

    @c_2("creator_id")
    val creatorId: String,

    @c_2("title")
    var title: String,

    @c_2("password")
    var password: String,

    @c_2("created_at")
    val createdAt: Long,

    @c_2("updated_at")
    val updatedAt: Long,

    @c_2("expires_at")
    val expiresAt: Long,

    @c_2("status")
    val status: String,

    @c_2("view_count")
    val viewCount: Long,

    @c_2("contents")
    var contents: MutableList<ContentItem>?,
)
