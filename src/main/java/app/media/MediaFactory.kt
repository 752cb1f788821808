/*
 * Implements several unrelated small callbacks in one class, with the integer type field choosing
 * which object f builds from a container. The other overrides look up camera profiles, summarise
 * list preferences, allocate and recycle bitmaps, create and clear collections, and feed a
 * ByteBuffer to media extractors and retrievers; several are empty or throw. The companion builds
 * view models from an owner's store, factory and extras, and creates the one-hour session that e
 * returns.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.media.CamcorderProfile
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.m0_2
import androidx.lifecycle.n_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.q0_2
import androidx.preference.ListPreference
import androidx.preference.Preference
import c5.B_2
import c5.C_2
import com.google.gson.internal.m_2
import g3.l
import org.json.JSONObject
import ra.g_2
import ra.k
import w.T_2
import w.e_2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.TreeSet

@Suppress("ALL")
open class MediaFactory : E4.c_2, J8.b_2, W4.a_2, C_2<ByteBuffer>, m_2<Any>, Nb.c_2, l, i5.f_2, l3.b_2, w8.d_2,
    q5.c_2, e_2 {
    /**
     * Selects the branch in f: 21, 23 and 24 have their own cases, and any other value, including
     * the 2 set by the dependency constructor (which never reads its argument), takes the registry
     * case.
     */
    @JvmField
    val type: Int

    constructor(dependency: H4.n_2) : this(2)

    constructor(type:Int){
        this.type = type
    }

    override fun a(cameraId: Int, quality: Int): CamcorderProfile? {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Yields the entry for the current value, or a string resource when that value has no entry or
     * an empty one; with entries [Low, High] and the value at index 1 it gives High, and an
     * unknown value (index -1) gives the resource text. Any Preference that is not a
     * ListPreference throws ClassCastException at the cast.
     */
    override fun b(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        val entries = listPreference.entries
        val index = listPreference.findIndexOfValue(listPreference.value)
        if (TextUtils.isEmpty(if (index >= 0 && entries != null) entries[index] else null)) {
            return listPreference.context.getString(2132018228)
        }
        val valueIndex = listPreference.findIndexOfValue(listPreference.value)
        if (valueIndex >= 0 && entries != null) {
            return entries[valueIndex]
        }
        return null
    }

    override fun c(code: Int, value: Any?) {}

    override fun clearMemory() {}

    /**
     * Each call returns a new empty TreeSet, so elements added later must be mutually comparable.
     */
    override fun construct(): Any {
        return TreeSet<Any>()
    }

    override suspend fun d(): Any? {
        throw NullPointerException()
    }

    /**
     * Neither config nor the JSON is read, so the result depends only on the current time.
     */
    override fun e(config: Ze.c_2, json: JSONObject): J8.a_2 {
        return createSession(config)
    }

    override fun f(container: T_2): Any {
        when (type) {
            21 -> {
                val cleaner = ra.a_2()
                val cleanupAction = M2.n_2(1)
                val queue = cleaner.a
                val references = cleaner.b
                // An entry built from the cleaner, its queue, its set and the cleanup action is
                // added to that set before the worker thread starts.
                references.add(ra.l(cleaner, queue, references, cleanupAction))
                // Daemon thread working on the cleaner's reference queue
                val worker = Yg.a_2(24, queue, references)
                val thread = Thread(worker, "MlKitCleaner")
                thread.isDaemon = true
                thread.start()
                return cleaner
            }
            23 -> return k(container.a(Context::class.java))
            24 -> return ta.a_2()
            else -> {
                // Default branch, also taken for type 2: resolves the registry from the container
                // and passes it on.
                val registry = container.a(g_2::class.java)
                return za.e_2(registry)
            }
        }
    }

    override fun g(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    /**
     * get and getDirty both allocate a fresh bitmap on every call, so nothing is reused between
     * put and get.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun h() {}

    override fun i() {}

    override fun j() {}

    override fun k(item: FragmentActivity) {}

    override suspend fun l(): Any? {
        throw NullPointerException()
    }

    override fun m(uuids: List<*>) {}

    @Throws(IOException::class)
    override fun n(extractor: MediaExtractor, buffer: ByteBuffer) {
        extractor.setDataSource(B_2(buffer))
    }

    override fun o(retriever: MediaMetadataRetriever, buffer: ByteBuffer) {
        retriever.setDataSource(B_2(buffer))
    }

    /**
     * Recycling frees the pixels at once, so the caller must not draw or read the bitmap
     * afterwards.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * The list is emptied in place; any argument that is not a MutableList throws
     * ClassCastException.
     */
    override fun reset(list: Any?) {
        (list as MutableList<*>).clear()
    }

    override fun trimMemory(level: Int) {}

    companion object {
        @JvmField
        var instance: MediaFactory? = null

        @JvmStatic
        fun createViewModel(
            owner: q0_2,
            factory: m0_2?,
            defaultsMask: Int
        ): o0_2 {
            var factory: m0_2? = factory
            // Bit 2 of the mask means the factory argument was left to its default
            if ((defaultsMask and 2) != 0) {
                factory = if (owner is n_2) {
                    owner.defaultViewModelProviderFactory
                } else {
                    Y2.b_2.a
                }
            }
            val creationExtras: W2.c_2 =
                if (owner is n_2) owner.defaultViewModelCreationExtras else W2.a_2.b
            // When bit 2 is clear the passed factory is used as given, so a null factory then
            // throws at the !! here.
            return o0_2(owner.viewModelStore, factory!!, creationExtras)
        }

        @JvmStatic
        fun createSession(config: Ze.c_2): J8.a_2 {
            val options = Aj.d_2(8, 4, '\u0000')
            val features = A.c_2(true, false, false)
            val start_time = System.currentTimeMillis()
            // 3600000 ms is one hour, so a start of 1,000,000 gives expires_at 4,600,000; config
            // is never read and options and features are fixed.
            val expires_at = start_time + 3600000

            return J8.a_2(expires_at, options, features, 10.0, 1.2, 60)
        }

    }

}
