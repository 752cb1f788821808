package com.valnotix.livedewarp.system.migration

import actions.ActionScreen
import options.ActionItem
import app.prefs.AppPrefs

/**
 * Each rotate action is appended only when missing, left before right, so a second run changes
 * nothing.
 */
internal fun onMigrationPageViewRotate() {
    ActionScreen.IMAGE_VIEW.apply {
        val actionOrder = AppPrefs.getActionOrder(AppPrefs.getActionOrderKey(this))
        if (!actionOrder.contains(ActionItem.ACTION_ROTATE_LEFT)) {
            actionOrder.add(ActionItem.ACTION_ROTATE_LEFT)
            AppPrefs.putActionOrder(AppPrefs.getActionOrderKey(this), actionOrder)
        }
        if (!actionOrder.contains(ActionItem.ACTION_ROTATE_RIGHT)) {
            actionOrder.add(ActionItem.ACTION_ROTATE_RIGHT)
            AppPrefs.putActionOrder(AppPrefs.getActionOrderKey(this), actionOrder)
        }
    }
}
