// The share-link screens' names for the binding views (the decompiled screens named them by use):
// view screen: previewImage, precautionsText (see below). setShareLink(ShareLink) fills the
// screen from app.sharelink.ShareLink while the bindings still type their variable as app.files.FileItem2
// (the member setter takes that type; this one is used for a ShareLink).
package com.valnotix.elvedex.sharelink

import android.text.format.DateFormat
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.sharelink.ShareLink
import java.util.Date
import sharelink.databinding.ShareLinkEditBindingBase
import sharelink.databinding.ShareLinkViewBindingBase

private val detachedViews = java.util.WeakHashMap<ShareLinkViewBindingBase, Pair<ImageView, TextView>>()

private fun ShareLinkViewBindingBase.detached(): Pair<ImageView, TextView> =
    synchronized(detachedViews) {
        detachedViews.getOrPut(this) {
            val context = root.context
            Pair(
                ImageView(context).apply { layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(0, 0) },
                TextView(context),
            )
        }
    }

/**
 * The preview image and the precautions text of the view screen, found by their tags in the
 * sharelink_activity_view layout; a layout without them gets views outside the layout, so the
 * screen still runs.
 */
val ShareLinkViewBindingBase.previewImage: ImageView
    get() = root.findViewWithTag("share_link_preview") ?: detached().first

val ShareLinkViewBindingBase.precautionsText: TextView
    get() = root.findViewWithTag("share_link_precautions") ?: detached().second

private fun date(millis: Long): String = DateFormat.format("yyyy.MM.dd", Date(millis)).toString()

fun ShareLinkViewBindingBase.setShareLink(link: ShareLink?) {
    if (link == null) return
    titleText.text = link.title
    urlView.text = link.link
    createdAtView.text = date(link.createdAt)
    passwordView.text = link.password
    expiryView.text = if (link.expiresAt <= 0L) "" else date(link.expiresAt)
}

fun ShareLinkEditBindingBase.setShareLink(link: ShareLink?) {
    if (link == null) return
    titleText.text = link.title
    titleInput.setText(link.title)
    passwordSwitch.isChecked = link.password.isNotEmpty()
    passwordInput.setText(link.password)
}
