// AppServices: the app-wide services object, created once the migrated data is in place (by PostMigrationInitializer) and replaced under its lock.
package app.core

class AppServices {
    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        @Volatile
        var instance: AppServices? = null
    }
}
