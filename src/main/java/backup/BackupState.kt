// Missing holder written from its callers (backup settings page, backup task): whether a backup is being written.
package backup

object BackupState {
    @Volatile
    @JvmField
    var running: Boolean = false

    /** The flag is read as is; the argument only marks that callers poll it. */
    @JvmStatic
    fun isRunning(poll: Boolean): Boolean = running
}
