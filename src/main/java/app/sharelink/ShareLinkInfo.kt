// ShareLinkInfo: the name the share-link callbacks use for a screen's share-link session
// (app.premium3.ShareLinkTaskImpl).
package app.sharelink

typealias ShareLinkInfo = app.premium3.ShareLinkTaskImpl
