/*
 * Appends the two rotate actions to the image view's stored action list when they are absent.
 */
package com.valnotix.livedewarp.system.migration

import common.ActionViewType
import app.prefs.AppPrefs

internal fun onMigrationPageViewRotate() {
    // The stored order holds the action items by name.
    ActionViewType.IMAGE_VIEW.apply {
        // Mutable copy; missing items go at the end, left before right, and a list already holding
        // both is not rewritten.
        val actionOrder = ArrayList(AppPrefs.getStringList(AppPrefs.getActionItemsKey(this)))
        if (!actionOrder.contains("ACTION_ROTATE_LEFT")) {
            actionOrder.add("ACTION_ROTATE_LEFT")
            AppPrefs.putStringList(AppPrefs.getActionItemsKey(this), actionOrder)
        }
        if (!actionOrder.contains("ACTION_ROTATE_RIGHT")) {
            actionOrder.add("ACTION_ROTATE_RIGHT")
            AppPrefs.putStringList(AppPrefs.getActionItemsKey(this), actionOrder)
        }
    }
}
