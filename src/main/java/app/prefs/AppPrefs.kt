/*
 * Reads and writes app settings in the shared preferences from PreferenceStore.getPreferences(),
 * one key per setting, with each getter giving its own default and each setter writing through
 * apply(). Values without a native preference type are kept as strings: lists as comma-joined
 * text, the book id as decimal text, the shutter position as x/y, the promotion plan as JSON and
 * the lens choice as an enum name. putStringList and getStringList form the list codec, and
 * addClickedFeature uses them for a read-modify-write of the clicked-feature history.
 */
package app.prefs

import android.graphics.PointF
import com.valnotix.livedewarp.promotion.PromotionPlan
import common.ActionViewType
import app.common.TextSpanUtils as DisplayInfo
import app.common.PreferenceStore
import app.storage.JsonUtils
import model.Feature
import model.LensRecommendation
import app.sort.CreationSortOrder as SortOrder
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.stream.Collectors

object AppPrefs {
    @JvmField
    var initialized = true

    /**
     * A feature already in the history keeps its first position and a new one goes at the end: [a,
     * b] plus a stays [a, b], while plus c becomes [a, b, c].
     */
    @JvmStatic
    fun addClickedFeature(feature: Feature) {
        // The LinkedHashSet drops duplicates and keeps the stored order.
        val featureList = LinkedHashSet<Any>(getStringList("KEY_CLICKED_FEATURE_HISTORY"))
        featureList.add(feature.toString())
        putStringList("KEY_CLICKED_FEATURE_HISTORY", ArrayList(featureList))
    }

    @JvmStatic
    fun getOcrTextSize(): Float {
        // The default is 15 times the display density cut to a whole number, so density 2.75 gives
        // 41.25 and then 41.0.
        return PreferenceStore.getPreferences().getFloat("KEY_OCR_TEXT_SIZE", (DisplayInfo.density * 15).toInt().toFloat())
    }

    @JvmStatic
    fun setFloatingShutterPosition(point: PointF) {
        // Stored as two six-decimal numbers split by '/', with Locale.US so the decimal mark is
        // '.'; (12.5, 30) becomes 12.500000/30.000000.
        PreferenceStore.getPreferences().edit().putString("KEY_FLOATING_SHUTTER_POSITION", String.format(Locale.US, "%f/%f", point.x, point.y)).apply()
    }

    @JvmStatic
    fun isBioAuthEnabled(): Boolean? {
        return PreferenceStore.getPreferences().getBoolean("KEY_IS_USE_BIO_AUTHENTIFICATION", false)
    }

    @JvmStatic
    fun getCurrentBookId(): Long {
        // The id is kept as decimal text with default 1; text that is not a valid long makes
        // parseLong throw NumberFormatException.
        return java.lang.Long.parseLong(PreferenceStore.getPreferences().getString("KEY_CURRENT_BOOK_ID", java.lang.Long.toString(1L)))
    }

    @JvmStatic
    fun setCurrentBookId(bookId: Long) {
        PreferenceStore.getPreferences().edit().putString("KEY_CURRENT_BOOK_ID", java.lang.Long.toString(bookId)).apply()
    }

    @JvmStatic
    fun getStringList(key: String): List<String> {
        val raw = PreferenceStore.getPreferences().getString(key, null) ?: return ArrayList()
        // Splits the stored value on ',' into an unmodifiable list
        val parts = raw.split(',').iterator()
        val items = ArrayList<String>()
        while (parts.hasNext()) {
            items.add(parts.next())
        }
        // Parts are trimmed and empty ones dropped.
        return Collections.unmodifiableList(items).stream().map { it.trim() }.filter { it.isNotEmpty() }
            .collect(Collectors.toList())
    }

    @JvmStatic
    fun getExportCount(): Int {
        return PreferenceStore.getPreferences().getInt("KEY_EXPORT_COUNT", 0)
    }

    @JvmStatic
    fun getEncryptedPin(): String? {
        return PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", "")
    }

    @JvmStatic
    fun getBookshelfSort(): SortOrder {
        // The stored int indexes SortOrder.values(), default 3; a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        return SortOrder.values()[PreferenceStore.getPreferences().getInt("KEY_BOOKSHELF_PAGES_SORT", 3)]
    }

    @JvmStatic
    fun getActionItemsKey(type: ActionViewType): String {
        // Branches on the declaration order of ActionViewType, so reordering its constants changes
        // which key each type gets.
        return when (type.ordinal) {
            0 -> "KEY_LIBRARY_VIEW_ACTION_ITEMS"
            1 -> "KEY_FOLDER_VIEW_ACTION_ITEMS"
            2 -> "KEY_IMAGE_VIEW_ACTION_ITEMS"
            3 -> "KEY_TEXT_VIEW_ACTION_ITEMS"
            else -> ""
        }
    }

    @JvmStatic
    fun putStringList(key: String, list: List<*>) {
        // Each element becomes its toString() while null elements stay null so the loops below
        // skip them; [null, a, null, b] is stored as a,b.
        val action = java.util.function.Function<Any?, Any?> { it?.toString() }

        val s: String
        val iter: Iterator<Any?> = list.stream().map(action).iterator()
        val result = StringBuilder()

        try {
            // Joins the non-null parts with ','
            while (iter.hasNext()) {
                val part = iter.next()
                if (part != null) {
                    result.append(part.toString())
                    break
                }
            }
            // The first loop stops at the first non-null part, so ',' goes only between parts and
            // never before the first one.
            while (iter.hasNext()) {
                val part = iter.next()
                if (part != null) {
                    result.append(",")
                    result.append(part.toString())
                }
            }
            s = result.toString()
        } catch (e: IOException) {
            throw AssertionError(e)
        }

        PreferenceStore.getPreferences().edit().putString(key, s).apply()
    }

    @JvmStatic
    fun getPromotionPlan(): PromotionPlan? {
        try {
            // A missing key fails the !! and a parse error also reaches the catch, so both cases
            // return null.
            return JsonUtils.fromJson(PromotionPlan::class.java, PreferenceStore.getPreferences().getString("KEY_PROMOTION_PLAN", null)!!) as PromotionPlan?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun setPromotionPlan(promotionPlan: PromotionPlan?) {
        try {
            // Passing null stores null for the key, which SharedPreferences treats as removing it,
            // so getPromotionPlan then returns null.
            PreferenceStore.getPreferences().edit().putString("KEY_PROMOTION_PLAN", if (promotionPlan != null) JsonUtils.GSON.toJson(promotionPlan, PromotionPlan::class.java) else null).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun getRunOnceSet(): Set<String> {
        return PreferenceStore.getPreferences().getStringSet("KEY_RUN_ONCE", HashSet())!!
    }

    @JvmStatic
    fun setRunOnceSet(runOnces: Set<String>) {
        PreferenceStore.getPreferences().edit().putStringSet("KEY_RUN_ONCE", runOnces).apply()
    }

    @JvmStatic
    fun shouldShowGuide(): Boolean {
        // A stored KEY_IS_FIST_OPEN value wins; without one the guide shows until
        // KEY_IS_SEEN_FIRST_GUIDE is true.
        return PreferenceStore.getPreferences().getBoolean("KEY_IS_FIST_OPEN", !PreferenceStore.getPreferences().getBoolean("KEY_IS_SEEN_FIRST_GUIDE", false))
    }

    @JvmStatic
    fun setBioAuthEnabled(enabled: Boolean?) {
        // A null argument throws at the !! before anything is written.
        PreferenceStore.getPreferences().edit().putBoolean("KEY_IS_USE_BIO_AUTHENTIFICATION", enabled!!).apply()
    }

    @JvmStatic
    fun getCameraLens(): LensRecommendation {
        // The stored text must name a LensRecommendation constant, default NOT_SELECTABLE; any
        // other text makes valueOf throw IllegalArgumentException.
        return LensRecommendation.valueOf(PreferenceStore.getPreferences().getString("KEY_CAMERA_LENS_RECOMMENDATION", "NOT_SELECTABLE")!!)
    }

    /** How often the app was started (counted by the launch screen). */
    @JvmStatic
    fun getLaunchCount(): Int = PreferenceStore.getPreferences().getInt("KEY_LAUNCH_COUNT", 0)

    @JvmStatic
    fun increaseLaunchCount() {
        // Reads the count through the getter and writes it back plus one, so 4 becomes 5; apply()
        // writes to disk in the background.
        PreferenceStore.getPreferences().edit().putInt("KEY_LAUNCH_COUNT", getLaunchCount() + 1).apply()
    }

    /** How many page actions (export, share, ...) the user completed; the review prompt counts them. */
    @JvmStatic
    fun getActionCount(): Int = PreferenceStore.getPreferences().getInt("KEY_ACTION_COUNT", 0)

    @JvmStatic
    fun increaseActionCount() {
        // Uses the same read-plus-one step as the launch counter, on its own key.
        PreferenceStore.getPreferences().edit().putInt("KEY_ACTION_COUNT", getActionCount() + 1).apply()
    }
}
