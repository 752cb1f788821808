// The names of app.preferences.AppPreferences (app.prefs.AppPrefs, see Aliases.kt) that the
// folder page list's callbacks (app/actions2/BookPageResultCallback, PageListAction) call: the
// dialogs and surveys shown once (the run-once set recordedSurveyIds), the PIN, the camera's folder.
package app.preferences

import app.prefs.AppPrefs

fun AppPrefs.getShownDialogKeys(): MutableSet<String> = recordedSurveyIds

fun AppPrefs.setShownDialogKeys(keys: MutableSet<String>) {
    recordedSurveyIds = keys
}

/** The stored (encrypted) PIN; null or empty when none is set. */
fun AppPrefs.getPin(): String? = getEncryptedPin()

/** The folder the camera saves into. */
fun AppPrefs.setCameraBookId(bookId: Long) = setCurrentBookId(bookId)
