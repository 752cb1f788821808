package com.valnotix.livedewarp.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.model.ColorTagEvent
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.widget.ActionBarRow

/** The page viewer's bottom bar: [actions] as buttons; "more" opens the sheet of the rest. */
@Composable
fun BottomActionBar(actions: List<ColorTagEvent>, moreActions: List<ColorTagEvent>, dialog: ImageTextPageListDialog) {
    ActionBarRow(actions, moreActions, { true }, { dialog.onActionClick(it) })
}

/**
 * The share-link screen returned (kind 2: from the page viewer). A created link was shown there,
 * so nothing more is done here.
 */
class ShareLinkCallback(val host: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && host is BookPageListFragment && host.isAdded) {
            host.requireActivity().invalidateOptionsMenu()
        }
    }
}

/** Logs the screen a fragment shows (a screen view named after its class). */
fun Analytics.logScreen(fragment: Fragment) = logScreen(fragment.javaClass.simpleName)

/** Logs a screen view by name. */
fun Analytics.logScreenName(name: String) = logScreen(name)

/** Counts a tap on a bottom-bar action (prefs.UserPrefs). */
fun preferences.AppPreferences.recordActionClick(action: ColorTagEvent) = prefs.UserPrefs.recordActionClick(action)

/** The stored order of a folder's pages. */
fun preferences.AppPreferences.getBookshelfPagesSort(): app.sort.CreationSortOrder = app.prefs.AppPrefs.getBookshelfSort()

/** Sets the binding's lifecycle owner (the obfuscated name u of setLifecycleOwner). */
fun androidx.databinding.ViewDataBinding.u(owner: androidx.lifecycle.LifecycleOwner?) = setLifecycleOwner(owner)

/** The page table (the obfuscated name pageRepository of pageDao()). */
fun com.valnotix.elvedex.data.db.BookshelfDatabase.pageRepository(): app.db.page.PageDao = pageDao()

// Glide's request options by their obfuscated names.
/** override(width, height) */
fun <T> com.bumptech.glide.RequestBuilder<T>.i(width: Int, height: Int): com.bumptech.glide.RequestBuilder<T> = override(width, height)

/** signature(key) */
fun <T> com.bumptech.glide.RequestBuilder<T>.p(key: com.bumptech.glide.load.Key): com.bumptech.glide.RequestBuilder<T> = signature(key)

/** diskCacheStrategy(strategy) */
fun <T> com.bumptech.glide.RequestBuilder<T>.d(strategy: com.bumptech.glide.load.engine.DiskCacheStrategy): com.bumptech.glide.RequestBuilder<T> =
    diskCacheStrategy(strategy)

/** listener(listener) */
fun <T> com.bumptech.glide.RequestBuilder<T>.v(listener: com.bumptech.glide.request.RequestListener<T>?): com.bumptech.glide.RequestBuilder<T> =
    listener(listener)

/** A Parcelable from a bundle on every Android version (u5.b_2.p: BundleCompat.getParcelable). */
fun <T : android.os.Parcelable> u5.b_2.p(bundle: android.os.Bundle, key: String, clazz: Class<T>): T? =
    androidx.core.os.BundleCompat.getParcelable(bundle, key, clazz)

/** The reading speed of the TTS settings (TtsSettingsViewModel.ttsSpeechRateValue, same order). */
var app.bookshelf.TtsSettingsViewModel.speechRate: tts.SpeechRate
    get() = tts.SpeechRate.values()[ttsSpeechRateValue.ordinal]
    set(value) {
        ttsSpeechRateValue = com.valnotix.elvedex.data.type.TtsSpeechRate.values()[value.ordinal]
    }

/** The voice pitch of the TTS settings (TtsSettingsViewModel.ttsPitchValue, same order). */
var app.bookshelf.TtsSettingsViewModel.pitch: tts.Pitch
    get() = tts.Pitch.values()[ttsPitchValue.ordinal]
    set(value) {
        ttsPitchValue = com.valnotix.elvedex.data.type.TtsPitch.values()[value.ordinal]
    }
