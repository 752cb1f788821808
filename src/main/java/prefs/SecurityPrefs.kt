package prefs

import app.prefs.AppPrefs

/** The lock PIN as stored (encrypted; empty when no PIN is set). */
object SecurityPrefs {
    @JvmStatic
    fun getEncryptedPin(): String = AppPrefs.getEncryptedPin().orEmpty()
}
