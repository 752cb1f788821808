package com.valnotix.livedewarp.system.migration

import prefstore.PrefStore
import prefutils.PrefUtils

internal fun onMigrateIndiaShareFriendPromotionBannerClosed() {
    val isClosedBanner = PrefStore.prefs().getBoolean("KEY_BANNER_CLOSED", false)
    // Only a closed banner is carried over. An open one leaves the new key unset.
    if (isClosedBanner) {
        PrefUtils.putBoolean("KEY_INDIA_SHARE_FRIEND_PROMOTION_BANNER_CLOSED", true)
    }
}
