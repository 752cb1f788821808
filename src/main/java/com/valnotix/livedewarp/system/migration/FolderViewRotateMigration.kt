// FolderViewRotateMigration: adds the rotate actions to the folder view's action items.
package com.valnotix.livedewarp.system.migration

import app.prefs.AppPrefs
import common.ActionViewType

/**
 * Each rotate action is appended only when missing, left before right, so a second run changes nothing.
 */
internal fun onMigrationFolderViewRotate() {
    ActionViewType.FOLDER_VIEW.apply {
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
