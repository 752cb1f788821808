package achievement

import app.camera.AppDatabase
import app.common.PreferenceStore
import com.valnotix.elvedex.data.type.OcrState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The user's achievements. The "OCR quest" is cleared once a page of the library has had its text
// recognised; the achievement is kept in the app preferences once reached.
class AchievementManager private constructor() {

    companion object {
        private const val KEY_OCR_QUEST_CLEARED = "KEY_ACHIEVEMENT_OCR_QUEST_CLEARED"
        private val instance = AchievementManager()

        @JvmStatic
        fun getInstance(): AchievementManager = instance
    }

    /** True when the OCR quest is cleared; checks the library the first time. */
    suspend fun fetchOcrQuestClearedAchievement(): Boolean {
        val prefs = PreferenceStore.getPreferences()
        if (prefs.getBoolean(KEY_OCR_QUEST_CLEARED, false)) return true
        val cleared = withContext(Dispatchers.IO) {
            AppDatabase.get().pageDao().getPagesByOcrState(OcrState.DONE).isNotEmpty()
        }
        if (cleared) prefs.edit().putBoolean(KEY_OCR_QUEST_CLEARED, true).apply()
        return cleared
    }
}
