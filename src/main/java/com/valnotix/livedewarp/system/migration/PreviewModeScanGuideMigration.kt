package com.valnotix.livedewarp.system.migration

import enumsupport.UnboxedEnums
import app.common.PreferenceStore as PrefStore
import app.common.PreferenceStore as PrefUtils

internal fun onMigratePreviewModeToUseScanGuide() {
    // The scan guide flag is always overwritten, whatever it held before.
    val mode = PrefStore.prefs().getInt("KEY_PREVIEW_MODE", 1)
    // Every preview mode except the first one enables the scan guide
    PrefUtils.putBoolean("KEY_USE_SCAN_GUIDE", UnboxedEnums.values(3)[mode] != 1)
}
