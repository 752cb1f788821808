/*
 * Holds the status and version strings that Gson fills from a share-link configuration using the
 * @SerializedName keys.
 */
package com.valnotix.livedewarp.service

import com.google.gson.annotations.SerializedName

internal class ShareLinkService {

    class ShareLinkConfig(
        @SerializedName("status") private var status: String,
        @SerializedName("version") private var version: String
    ) {
        fun getStatus(): String {
            return this.status
        }

        fun getVersion(): String {
            return this.version
        }
    }
}
