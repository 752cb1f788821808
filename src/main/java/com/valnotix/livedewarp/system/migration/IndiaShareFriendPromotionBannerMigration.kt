/*
 * Carries a closed promotion banner flag over to its new key; an unset or false old flag leaves
 * the new key untouched.
 */
package com.valnotix.livedewarp.system.migration

import app.common.PreferenceStore as PrefStore
import app.common.PreferenceStore as PrefUtils

internal fun onMigrateIndiaShareFriendPromotionBannerClosed() {
    val isClosedBanner = PrefStore.prefs().getBoolean("KEY_BANNER_CLOSED", false)
    if (isClosedBanner) {
        PrefUtils.putBoolean("KEY_INDIA_SHARE_FRIEND_PROMOTION_BANNER_CLOSED", true)
    }
}
