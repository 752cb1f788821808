// The app preferences object under the name com.valnotix.livedewarp.system.AppPreferences
// (= app.prefs.AppPrefs) with the members the page viewer's view model calls on it.
package com.valnotix.livedewarp.system

import app.prefs.AppPrefs
import app.prefs.PrimitivePref

typealias AppPreferences = AppPrefs

/** The preferences object itself (the shrunk code's AppPreferences.get()). */
fun AppPrefs.get(): AppPrefs = this

/** The feature preference the page bar follows: the newest feature's "new" badge. */
val AppPrefs.featurePref: PrimitivePref
    get() = NewFeatureTracker.getInstance().badgeState
