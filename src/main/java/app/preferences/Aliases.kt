// Maps the name app.preferences.AppPreferences (the app's preferences object as the shrunk code
// calls it) onto app.prefs.AppPrefs, with the members other files call under their shrunk names.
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

// The survey ids already recorded (SurveyViewModel): a copy of the run-once set read when asked
// for, whose adds are stored at once (so an add on the returned set is kept; assigning a set stores it).
private class StoredRunOnceSet(private val ids: MutableSet<String> = HashSet(AppPrefs.getRunOnceSet())) :
    MutableSet<String> by ids {
    override fun add(element: String): Boolean = ids.add(element).also { AppPrefs.setRunOnceSet(HashSet(ids)) }
}

var AppPrefs.recordedSurveyIds: MutableSet<String>
    get() = StoredRunOnceSet()
    set(value) {
        setRunOnceSet(HashSet(value))
    }

// The surveys already shown (the feature vote's sheet is offered once): the same run-once set
// as recordedSurveyIds, so a sheet shown or a vote recorded both count.
fun AppPrefs.getShownSurveys(): MutableSet<String> = recordedSurveyIds

fun AppPrefs.setShownSurveys(shown: Set<String>) {
    recordedSurveyIds = HashSet(shown)
}
