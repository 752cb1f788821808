// CombineBottomActionItemsMigration: the page view's image and text modes share one row of action items now; the text mode's items join the image mode's.
package com.valnotix.livedewarp.system.migration

import app.prefs.AppPrefs
import common.ActionViewType

/**
 * Text-view items missing from the image view are appended in their order; a second run changes
 * nothing.
 */
internal fun onMigrationCombineBottomActionItems() {
    val imageKey = AppPrefs.getActionItemsKey(ActionViewType.IMAGE_VIEW)
    val combined = ArrayList(AppPrefs.getStringList(imageKey))
    for (item in AppPrefs.getStringList(AppPrefs.getActionItemsKey(ActionViewType.TEXT_VIEW))) {
        if (!combined.contains(item)) combined.add(item)
    }
    AppPrefs.putStringList(imageKey, combined)
}
