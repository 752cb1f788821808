// ShareLinkAction: the actions of the share-link screens that analytics records.
package com.valnotix.elvedex.sharelink

enum class ShareLinkAction {
    SHARE,
    COPY_LINK,
    COPY_PASSWORD,
    OPEN_LINK,
    EDIT_LINK,
    DELETE_LINK;

    override fun toString(): String = name.lowercase()
}
