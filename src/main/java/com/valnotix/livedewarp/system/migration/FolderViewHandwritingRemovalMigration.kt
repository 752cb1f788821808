// FolderViewHandwritingRemovalMigration: adds handwriting removal to the folder view's action items.
package com.valnotix.livedewarp.system.migration

import app.prefs.AppPrefs
import common.ActionViewType

/**
 * Appended only when missing, so a second run changes nothing.
 */
internal fun onMigrationFolderViewHandwritingRemoval() {
    ActionViewType.FOLDER_VIEW.apply {
        val actionOrder = ArrayList(AppPrefs.getStringList(AppPrefs.getActionItemsKey(this)))
        if (!actionOrder.contains("ACTION_HANDWRITING_REMOVAL")) {
            actionOrder.add("ACTION_HANDWRITING_REMOVAL")
            AppPrefs.putStringList(AppPrefs.getActionItemsKey(this), actionOrder)
        }
    }
}
