// ShareLinkData: the name the share-link callbacks use for one share link (app.sharelink.ShareLink).
package app.sharelink.model

typealias ShareLinkData = app.sharelink.ShareLink
