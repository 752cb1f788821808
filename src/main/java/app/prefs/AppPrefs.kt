package app.prefs

import D8.l
import Lf.z_2
import android.graphics.PointF
import ci.k
import com.valnotix.livedewarp.promotion.PromotionPlan
import common.ActionViewType
import common.JsonUtils
import core.DisplayInfo
import core.PreferenceStore
import dk.C_2
import model.Feature
import model.LensRecommendation
import model.SortOrder
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.stream.Collectors

object AppPrefs {
    @JvmField
    var initialized = true

    @JvmStatic
    fun addClickedFeature(feature: Feature) {
        // The HashSet drops duplicates but does not keep the stored order.
        val featureList = HashSet<Any>(getStringList("KEY_CLICKED_FEATURE_HISTORY"))
        featureList.add(feature)
        putStringList("KEY_CLICKED_FEATURE_HISTORY", ArrayList(featureList))
    }

    @JvmStatic
    fun getOcrTextSize(): Float {
        // The default is 15 times density, truncated to a whole number: density 2.75 gives 41.25,
        // which becomes 41.0.
        return PreferenceStore.getPreferences().getFloat("KEY_OCR_TEXT_SIZE", (DisplayInfo.density * 15).toInt().toFloat())
    }

    @JvmStatic
    fun setFloatingShutterPosition(point: PointF) {
        // Locale.US keeps '.' as the decimal separator, giving for example
        // "120.500000/300.000000".
        PreferenceStore.getPreferences().edit().putString("KEY_FLOATING_SHUTTER_POSITION", String.format(Locale.US, "%f/%f", point.x, point.y)).apply()
    }

    @JvmStatic
    fun isBioAuthEnabled(): Boolean? {
        return PreferenceStore.getPreferences().getBoolean("KEY_IS_USE_BIO_AUTHENTIFICATION", false)
    }

    @JvmStatic
    fun getCurrentBookId(): Long {
        // The id is stored as text, and a non-numeric value throws NumberFormatException.
        return java.lang.Long.parseLong(PreferenceStore.getPreferences().getString("KEY_CURRENT_BOOK_ID", java.lang.Long.toString(1L)))
    }

    @JvmStatic
    fun setCurrentBookId(bookId: Long) {
        PreferenceStore.getPreferences().edit().putString("KEY_CURRENT_BOOK_ID", java.lang.Long.toString(bookId)).apply()
    }

    @JvmStatic
    fun getStringList(key: String): List<String> {
        // A missing key gives an empty, modifiable list.
        val raw = PreferenceStore.getPreferences().getString(key, null) ?: return ArrayList()
        // Splits the stored value on ',' into an unmodifiable list
        val matcher = b8.b_2(',')
        val splitter = U9.c_2(matcher, 27)
        val strategy = l(splitter)
        val parts = b8.l(splitter, strategy, raw)
        val items = ArrayList<String>()
        while (parts.hasNext()) {
            items.add(parts.next())
        }
        return Collections.unmodifiableList(items).stream().map(Nb.l(4)).filter(k(1))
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
        // The stored int is an index into SortOrder, and a value out of range throws
        // ArrayIndexOutOfBoundsException.
        return SortOrder.values()[PreferenceStore.getPreferences().getInt("KEY_BOOKSHELF_PAGES_SORT", 3)]
    }

    @JvmStatic
    fun getActionItemsKey(type: ActionViewType): String {
        // The mapping uses ordinals, so reordering ActionViewType changes which key each type
        // gets.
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
        val action = Nb.l(5)

        val s: String
        val iter: Iterator<Any?> = list.stream().map(action).iterator()
        val result = StringBuilder()

        try {
            C_2.n(iter, "parts")
            // Joins the non-null parts with ','
            while (iter.hasNext()) {
                val part = iter.next()
                if (part != null) {
                    result.append(z_2.b(part))
                    // Only the first non-null part is written without a separator, so [a, null, b]
                    // becomes "a,b".
                    break
                }
            }
            while (iter.hasNext()) {
                val part = iter.next()
                if (part != null) {
                    result.append(",")
                    result.append(z_2.b(part))
                }
            }
            s = result.toString()
        } catch (e: IOException) {
            // An IOException surfaces as an unchecked AssertionError.
            throw AssertionError(e)
        }

        PreferenceStore.getPreferences().edit().putString(key, s).apply()
    }

    @JvmStatic
    fun getPromotionPlan(): PromotionPlan? {
        try {
            // A missing or unparsable plan is printed and gives null.
            return JsonUtils.fromJson(PromotionPlan::class.java, PreferenceStore.getPreferences().getString("KEY_PROMOTION_PLAN", null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun setPromotionPlan(promotionPlan: PromotionPlan?) {
        try {
            // A null plan stores null under the key.
            PreferenceStore.getPreferences().edit().putString("KEY_PROMOTION_PLAN", if (promotionPlan != null) JsonUtils.gson.i(promotionPlan, PromotionPlan::class.java) else null).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun getRunOnceSet(): Set<String>? {
        // Change a copy of this set, not the returned set itself, before passing it to
        // setRunOnceSet.
        return PreferenceStore.getPreferences().getStringSet("KEY_RUN_ONCE", HashSet())
    }

    @JvmStatic
    fun setRunOnceSet(runOnces: Set<String>) {
        PreferenceStore.getPreferences().edit().putStringSet("KEY_RUN_ONCE", runOnces).apply()
    }

    @JvmStatic
    fun shouldShowGuide(): Boolean {
        // A stored KEY_IS_FIST_OPEN value wins; without one, the guide shows until
        // KEY_IS_SEEN_FIRST_GUIDE is true.
        return PreferenceStore.getPreferences().getBoolean("KEY_IS_FIST_OPEN", !PreferenceStore.getPreferences().getBoolean("KEY_IS_SEEN_FIRST_GUIDE", false))
    }

    @JvmStatic
    fun setBioAuthEnabled(enabled: Boolean?) {
        // A null argument throws NullPointerException.
        PreferenceStore.getPreferences().edit().putBoolean("KEY_IS_USE_BIO_AUTHENTIFICATION", enabled!!).apply()
    }

    @JvmStatic
    fun getCameraLens(): LensRecommendation {
        // An unknown stored name makes valueOf throw IllegalArgumentException.
        return LensRecommendation.valueOf(PreferenceStore.getPreferences().getString("KEY_CAMERA_LENS_RECOMMENDATION", "NOT_SELECTABLE"))
    }
}
