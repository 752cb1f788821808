// PreferenceMigration: a silent migration of stored preferences, run at start without any screen; pendingKeys lists what it still has to do.
package com.valnotix.livedewarp.system.migration

abstract class PreferenceMigration : Migration() {
    abstract fun pendingKeys(): List<String>
}
