// Maps the name app.preferences.AppPreferences (the app's preferences object as the shrunk code
// calls it) onto app.prefs.AppPrefs, with the members A8's files call under their shrunk names.
// Other areas may append their members at the end.
package app.preferences

import app.common.PreferenceStore
import app.prefs.AppPrefs
import com.valnotix.livedewarp.promotion.PromotionPlan

typealias AppPreferences = AppPrefs

/** The stored promotion plan, or null when none is saved or it can't be read. */
fun AppPrefs.promotionPlan(): PromotionPlan? = getPromotionPlan()

fun AppPrefs.savePromotionPlan(plan: PromotionPlan?) = setPromotionPlan(plan)

/**
 * The stored package allow list (input.ime.AndroidUtils.isInAllowList). Nothing in this version
 * writes it, so it is empty unless KEY_ALLOW_LIST is set.
 */
fun AppPrefs.allowList(): Set<String> =
    PreferenceStore.getPreferences().getStringSet("KEY_ALLOW_LIST", null) ?: emptySet()

// (A3) enumPreference under this package: a LiveData kept in the preference key (ordinal).
fun <E : Enum<E>> enumPreference(key: String, defaultValue: E): com.valnotix.livedewarp.common.livedata.PreferenceLiveData<E> =
    com.valnotix.livedewarp.common.livedata.enumPreference(key, defaultValue)

// (A3) The survey ids already recorded (SurveyViewModel): the run-once set, cached so that an add
// on the returned set is kept until the property is assigned back (which stores it).
private var recordedSurveyIdsCache: MutableSet<String>? = null

var AppPrefs.recordedSurveyIds: MutableSet<String>
    get() = recordedSurveyIdsCache ?: HashSet(getRunOnceSet()).also { recordedSurveyIdsCache = it }
    set(value) {
        recordedSurveyIdsCache = value
        setRunOnceSet(HashSet(value))
    }
