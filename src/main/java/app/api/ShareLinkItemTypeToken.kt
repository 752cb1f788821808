// ShareLinkItemTypeToken: Gson type of one ShareLinkItem (the single-item twin of ShareLinkItemListType).
package app.api

import com.google.gson.reflect.TypeToken
import com.valnotix.livedewarp.sharelink.ShareLinkItem

class ShareLinkItemTypeToken : TypeToken<ShareLinkItem>()
