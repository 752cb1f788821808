// The shrunk androidx.preference member names SettingsPreferenceBinder calls, onto the real API:
// ViewPreference.H() = show it; Preference.K(b) = setEnabled, i() = isEnabled, J(t) = setTitle,
// I(t) = setSummary; ListPreference.E(v) = setValue; TwoStatePreference.O(b) = setChecked;
// SelectPreference.disabledSummary = its summaryText; AnalyticsHolder = the settings-screen tracker
// (OcrScreenTracker kind 3, the FragmentFactoryProvider passes it); SettingsFragment2.applyThemeOverlay
// = apply a theme overlay style to the fragment's context theme.
package app.premium3

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import app.settings.SettingsFragment2
import com.valnotix.elvedex.settings.preference.SelectPreference
import com.valnotix.elvedex.settings.preference.ViewPreference

typealias AnalyticsHolder = OcrScreenTracker

fun ViewPreference.H() {
    isVisible = true
}

fun Preference.K(enabled: Boolean) {
    isEnabled = enabled
}

fun Preference.i(): Boolean = isEnabled

fun Preference.J(title: CharSequence?) {
    setTitle(title)
}

fun Preference.I(summary: CharSequence?) {
    setSummary(summary)
}

fun ListPreference.E(value: String?) {
    setValue(value)
}

fun TwoStatePreference.O(checked: Boolean) {
    isChecked = checked
}

var SelectPreference.disabledSummary: CharSequence?
    get() = summaryText
    set(value) {
        summaryText = value
    }

fun SettingsFragment2.applyThemeOverlay(styleRes: Int) {
    context?.theme?.applyStyle(styleRes, true)
}

/** Analytics.logEvent with no parameters (the decompiled calls pass a null bundle). */
fun com.valnotix.livedewarp.system.Analytics.logEvent(bundle: android.os.Bundle?, name: String) =
    com.valnotix.livedewarp.system.Analytics.logEvent(bundle ?: android.os.Bundle(), name)

/** Analytics2.log(bundle, name) = logEvent (the decompiled short name). */
fun com.valnotix.livedewarp.system.Analytics2.log(bundle: android.os.Bundle, name: String) =
    com.valnotix.livedewarp.system.Analytics2.logEvent(bundle, name)

/** The page a shared content Uri names (the decompiled parseContentUri = parsePageUri). */
fun com.valnotix.livedewarp.system.BookFileUtils.parseContentUri(uri: android.net.Uri): com.valnotix.livedewarp.system.PageFilePath? =
    parsePageUri(uri)

/** The image file of a page path under the books folder (where the pages are kept: StoragePaths.booksDir()). */
fun com.valnotix.livedewarp.system.PageFilePath.getPageFile(): java.io.File =
    java.io.File(com.valnotix.livedewarp.system.StoragePaths.booksDir(), toPath())

/** Nothing needs preparing in this build before a backup (the backup reads the database and page files). */
internal fun app.storage.MediaFiles.prepare(@Suppress("UNUSED_PARAMETER") activity: androidx.fragment.app.FragmentActivity) {
}
