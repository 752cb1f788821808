// NewBottomActionItemHandwritingRemovalMigration: adds handwriting removal to the page view's action items.
package com.valnotix.livedewarp.system.migration

import app.prefs.AppPrefs
import common.ActionViewType

/**
 * Appended only when missing, so a second run changes nothing.
 */
internal fun onMigrationNewBottomActionItemHandwritingRemoval() {
    ActionViewType.IMAGE_VIEW.apply {
        val actionOrder = ArrayList(AppPrefs.getStringList(AppPrefs.getActionItemsKey(this)))
        if (!actionOrder.contains("ACTION_HANDWRITING_REMOVAL")) {
            actionOrder.add("ACTION_HANDWRITING_REMOVAL")
            AppPrefs.putStringList(AppPrefs.getActionItemsKey(this), actionOrder)
        }
    }
}
