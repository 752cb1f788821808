/*
 * Gathers static helpers and many one-line interface callbacks into one class. The companion
 * renumbers pages by sort order, reads pixel offsets from a style resource, builds and parses
 * tables that map a code to an optional set of subcodes, and passes a Me response's user fields to
 * r5.v_2.d.m().a. It also packs chart data. The instance methods forward to CamcorderProfile,
 * create and shut down a cached thread pool, make empty LinkedHashMaps and compare two version
 * numbers.
 */
package app.bridge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.CamcorderProfile
import android.net.Uri
import android.util.Log
import com.google.android.gms.internal.play_billing.zzhe
import com.google.gson.internal.ObjectConstructor
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject
import sort.CreationSortOrder
import app.util.AppUtils

class ServiceBridge : m6.f_2, Re.V1_2, Z6.c_2, W2.b_2, c5.m_2, ObjectConstructor<Any>, i5.g_2, w8.d_2, q5.c_2, w.e_2 {
    companion object {
        /**
         * Sets each page number from the page's list position, as a float, without reordering the
         * list. When AppUtils.isDateOrPageNumAsc is true the pages get 0 up to size-1; otherwise
         * they get size-1 down to 0. For three pages that gives 0, 1, 2 or 2, 1, 0, and an empty
         * list is left as it is.
         */
        @JvmStatic
        fun renumberPages(pages: ArrayList<Page>, creationSortOrder: CreationSortOrder) {
            if (AppUtils.isDateOrPageNumAsc(creationSortOrder)) {
                pages.forEachIndexed { i, page ->
                    page.setPageNo(i.toFloat())
                }
            } else {
                pages.forEachIndexed { j, page2 ->
                    page2.setPageNo(pages.size - j - 1f)
                }
            }
        }

        @JvmStatic
        fun fromStyleResource(context: Context, styleResId: Int): ServiceBridge {
            ck.j_2.d(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val array = context.obtainStyledAttributes(styleResId, m7.a_2.t)
            val dimension = array.getDimensionPixelOffset(0, 0)
            val dimension2 = array.getDimensionPixelOffset(2, 0)
            val dimension3 = array.getDimensionPixelOffset(1, 0)
            val dimension4 = array.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right, bottom, so index 0 becomes left, 2 becomes top, 1
            // becomes right and 3 becomes bottom. A missing attribute gives 0.
            val rect = Rect(dimension, dimension2, dimension3, dimension4)
            Ai.f_2.e(context, array, 4)
            Ai.f_2.e(context, array, 9)
            Ai.f_2.e(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            K7.j_2.a(
                context,
                array.getResourceId(5, 0),
                array.getResourceId(6, 0),
                K7.a_2(0)
            ).b()
            array.recycle()
            val bridge = ServiceBridge()
            ck.j_2.f(rect.left)
            ck.j_2.f(rect.top)
            ck.j_2.f(rect.right)
            ck.j_2.f(rect.bottom)
            return bridge
        }

        /**
         * Codes 2, 4, 9, 17 and 341 go in the second argument and 102, 190 and 412 in the third.
         * Each maps to null, which is the value parseErrorCodes stores for an item with no
         * subcodes.
         */
        @JvmStatic
        fun buildErrorClassification(): J5.g_2 {
            val unavailable = hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            )
            val auth = hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            )
            return J5.g_2(
                null,
                unavailable,
                auth,
                null,
                null,
                null
            )
        }

        /**
         * Returns with a warning when optString for id yields null. Otherwise it builds an r5.u_2
         * from the id, the three name parts, the full name and two URIs, and passes it with true
         * to r5.v_2.d.m().a.
         */
        @JvmStatic
        fun handleMeResponse(jsonObject: JSONObject?) {
            val optString = jsonObject?.optString("id")
            if (jsonObject == null || optString == null) {
                Log.w("u", "No user ID returned on Me request")
                return
            }
            val optString2 = jsonObject.optString("link")
            // With a null fallback, optString returns null for an absent key, so the picture URI
            // is then null.
            val optString3 = jsonObject.optString("profile_picture", null)
            r5.v_2.d.m().a(
                r5.u_2(
                    optString,
                    jsonObject.optString("first_name"),
                    jsonObject.optString("middle_name"),
                    jsonObject.optString("last_name"),
                    jsonObject.optString("name"),
                    optString2?.let { Uri.parse(it) },
                    optString3?.let { Uri.parse(it) }
                ),
                true
            )
        }

        /**
         * Returns null when items is absent or empty. Entries that are not objects, and entries
         * whose code is 0 or missing (optInt gives 0), are skipped, and a repeated code keeps its
         * last entry. For example, [{code:190, subcodes:[460, 0]}, {code:0}] gives {190: {460}}.
         */
        @JvmStatic
        fun parseErrorCodes(safeGetJSONArray: JSONObject): HashMap<Int, Set<Int>?>? {
            val optJSONArray = safeGetJSONArray.optJSONArray("items")
            if (optJSONArray != null && optJSONArray.length() != 0) {
                val map = HashMap<Int, Set<Int>?>()
                val length = optJSONArray.length()
                for (i in 0 until length) {
                    val jSONObject = optJSONArray.optJSONObject(i)
                    if (jSONObject != null) {
                        val optInt = jSONObject.optInt("code")
                        if (optInt != 0) {
                            val optJSONArray2 = jSONObject.optJSONArray("subcodes")
                            // Stays null when subcodes is absent or empty, but a subcodes array
                            // that holds only zeros gives an empty set.
                            var hashSet: HashSet<Int>? = null
                            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                                hashSet = HashSet()
                                val length2 = optJSONArray2.length()
                                for (j in 0 until length2) {
                                    val optInt2 = optJSONArray2.optInt(j)
                                    if (optInt2 != 0) {
                                        hashSet.add(optInt2)
                                    }
                                }
                            }
                            map[optInt] = hashSet
                        }
                    }
                }
                // The map can be empty when every entry was skipped.
                return map
            }
            return null
        }

        /**
         * Splits the pairs into two parallel lists, with the Y0.t values first and the floats
         * second. An empty vararg gives two empty lists.
         */
        @JvmStatic
        fun buildChartData(vararg values: Pair<Float, Y0.t>): Y0.D_2 {
            // Both points are packed as two float bits: (0, 0) and (0, +Infinity)
            val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            // The first float's bits go in the high 32 bits and the second float's bits in the low
            // 32. The mask stops a negative Int from sign-extending into the high half, so end is
            // 0x000000007F800000.
            val end = (0.0f.toRawBits().toLong() shl 32) or
                (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            return Y0.D_2(
                values.map { it.second },
                values.map { it.first },
                start,
                end
            )
        }
    }

    override fun a(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * The unchecked cast throws for null or for any type other than zzhe.
     */
    override fun apply(value: Any?): Any? {
        return (value as zzhe).zzc()
    }

    override fun b(listener: i5.i_2) {}

    /**
     * b ignores its listener, while c calls onStart on it straight away.
     */
    override fun c(listener: i5.i_2) {
        listener.onStart()
    }

    /**
     * The cast succeeds only for an ExecutorService, such as the one create() returns. shutdown
     * lets submitted tasks finish and refuses new ones.
     */
    override fun close(instance: Any?) {
        (instance as ExecutorService).shutdown()
    }

    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    /**
     * The cached pool creates threads on demand and reuses idle ones, with the factory taken from
     * Re.e0_2.e.
     */
    override fun create(): Any {
        return Executors.newCachedThreadPool(Re.e0_2.e("grpc-okhttp-%d"))
    }

    override fun e(key: W4.a_2, bitmap: Bitmap) {}

    override fun f(container: w.T_2): Any {
        val set = container.b(w8.o_2.a(qa.c_2::class.java))
        return qa.d_2(set)
    }

    override fun g(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * Fills the static J5.g_2.e only while it is null, so every later call returns that same
     * object.
     */
    @Synchronized
    fun getErrorClassification(): J5.g_2 {
        if (J5.g_2.e == null) {
            J5.g_2.e = buildErrorClassification()
        }
        return J5.g_2.e as J5.g_2
    }

    /**
     * Stores versions.f in a and versions.d (called with true) in b, then derives c from them. For
     * example, a=3 and b=5 give 1, a=5 and b=5 give -1, a=0 and b=0 give 0, and a=0 and b=-2 give
     * -1.
     */
    override fun l(context: Context, moduleId: String, versions: Z6.b_2): Cc.e_2 {
        val result = Cc.e_2()
        result.a = versions.f(context, moduleId)
        val remoteVersion = versions.d(context, moduleId, true)
        result.b = remoteVersion
        val localVersion = result.a
        // 0 when both versions are 0, -1 when the first one is not older, else 1
        result.c = if (localVersion == 0 && remoteVersion == 0) {
            0
        } else if (localVersion >= remoteVersion) {
            -1
        } else {
            1
        }
        return result
    }

    override fun onObtainBounds() {}

    override fun reset(instance: Any?) {}
}
