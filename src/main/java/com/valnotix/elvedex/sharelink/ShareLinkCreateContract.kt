// ShareLinkCreateContract: what the link-creating upload reports to the create screen: progress
// (0..1), the created link, or the failure.
package com.valnotix.elvedex.sharelink

import app.sharelink.ShareLink

interface ShareLinkCreateContract {
    fun onProgress(value: Float)

    fun onCreated(link: ShareLink)

    fun onFailed(error: Throwable)
}
