package prefs

import app.camera.getActionId
import app.common.PreferenceStore
import app.model.ColorTagEvent

// Small per-user choices kept in the app preferences: the banners the user closed and the bottom-bar
// actions the user has tried (new features stop being marked once clicked).
object UserPrefs {
    private const val KEY_DISMISSED_BANNERS = "KEY_DISMISSED_BANNERS"
    private const val KEY_CLICKED_FEATURE_HISTORY = "KEY_CLICKED_FEATURE_HISTORY"

    private var dismissed: MutableSet<String>? = null

    /** The ids of the banners the user closed; change it, then saveDismissedBanners. */
    @JvmStatic
    fun dismissedBanners(): MutableSet<String> =
        dismissed ?: PreferenceStore.getPreferences()
            .getStringSet(KEY_DISMISSED_BANNERS, emptySet())!!
            .toMutableSet()
            .also { dismissed = it }

    @JvmStatic
    fun saveDismissedBanners(banners: Set<String>) {
        PreferenceStore.getPreferences().edit().putStringSet(KEY_DISMISSED_BANNERS, HashSet(banners)).apply()
    }

    @JvmStatic
    fun isBannerDismissed(banner: String): Boolean = dismissedBanners().contains(banner)

    /** Remembers that [action] was used (comma-separated action ids, each once). */
    @JvmStatic
    fun recordActionClick(action: ColorTagEvent) {
        val prefs = PreferenceStore.getPreferences()
        val ids = prefs.getString(KEY_CLICKED_FEATURE_HISTORY, "").orEmpty()
            .split(",").filter { it.isNotEmpty() }.toMutableList()
        val id = action.getActionId()
        if (id !in ids) {
            ids.add(id)
            prefs.edit().putString(KEY_CLICKED_FEATURE_HISTORY, ids.joinToString(",")).apply()
        }
    }
}
