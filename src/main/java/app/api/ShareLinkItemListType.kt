package app.api

import app.reflect2.TypeToken
import com.valnotix.livedewarp.sharelink.ShareLinkItem

/**
 * Subclassing keeps the List element type, which erasure would drop.
 */
class ShareLinkItemListType : TypeToken<List<ShareLinkItem>>()
