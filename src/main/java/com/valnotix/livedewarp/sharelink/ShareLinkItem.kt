/*
 * Gson model of one share link, mapping its snake_case JSON keys to Kotlin properties and kept by
 * @Keep. Only title, password and contents are mutable. contents is nullable, so callers must
 * handle a link with no contents list.
 */
package com.valnotix.livedewarp.sharelink

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShareLinkItem(
    @SerializedName("sid")
    val sid: String,

    @SerializedName("creator_id")
    val creatorId: String,

    @SerializedName("title")
    var title: String,

    @SerializedName("password")
    var password: String,

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("updated_at")
    val updatedAt: Long,

    @SerializedName("expires_at")
    val expiresAt: Long,

    @SerializedName("status")
    val status: String,

    @SerializedName("view_count")
    val viewCount: Long,

    @SerializedName("contents")
    var contents: MutableList<ContentItem>?,
)
