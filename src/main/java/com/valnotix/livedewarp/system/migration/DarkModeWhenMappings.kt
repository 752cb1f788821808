// DarkModeWhenMappings: maps the ordinal of the legacy UI dark mode (on, off, system) to its case number in PreferenceSettingsMigration.
package com.valnotix.livedewarp.system.migration

internal object DarkModeWhenMappings {
    @JvmField
    val mapping = intArrayOf(1, 2, 3)
}
