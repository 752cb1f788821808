/*
 * Gives Gson the runtime generic type of a List of ShareLinkItem.
 */
package app.api

import com.google.gson.reflect.TypeToken
import com.valnotix.livedewarp.sharelink.ShareLinkItem

class ShareLinkItemListType : TypeToken<List<ShareLinkItem>>()
