/*
 * Gathers stateless helpers for the camera screens: converters between flat byte buffers and 2D or
 * 3D short arrays holding unsigned byte values, comparator and index checks, float bit packing,
 * the passing of export options between components, and two Compose quota cards. The fill and
 * toByteArray pairs share one element order, so bytes written by one are read back in place by the
 * other. An export option goes to storage under a hash-based key, only that key and the class name
 * travel in the Intent or Bundle, and restoreOption loads and deletes the stored copy. The only
 * outside state read here is the OcrWorkManager instance.
 */
package app.camera

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.collect.ComparatorIterable
import app.collect.NaturalComparator
import app.collect.SortedCollection
import app.coroutines.callbacks.OcrWorkManager
import app.export.ExportOption
import app.graphics.resolveColor
import app.random.Random2
import app.storage.ImportUtils
import app.style.Colors
import app.style.mediumStyle
import app.style.titleStyle
import app.targets.RestrictionTarget
import app.values.ValueRestriction
import java.util.SortedSet

object WidgetUtils {

    private const val KEY_OPTION = "KEY_OPTION"

    /**
     * Deep copy: each row is copied at its own length, and an empty outer array gives an empty
     * result.
     */
    fun copyShort2D(ss: Array<ShortArray>): Array<ShortArray> =
        Array(ss.size) { i -> ss[i].copyOf() }

    /**
     * Every middle array is sized from ss[0], so each ss[i] needs at least ss[0].size rows, and an
     * empty ss throws at ss[0].
     */
    fun copyShort3D(ss: Array<Array<ShortArray>>): Array<Array<ShortArray>> =
        Array(ss.size, { i -> Array(ss[0].size, { j -> ss[i][j].copyOf() }) })

    /**
     * Fills a 2D short array column by column from the bytes starting at idx
     * and returns the number of bytes read.
     */
    fun fillShort2D(ss: Array<ShortArray>, bs: ByteArray, idx: Int): Int {
        // Masking with 255 reads each byte as unsigned 0..255. For a 2x3 array and bytes b0..b5,
        // ss[0][0]=b0, ss[1][0]=b1, ss[0][1]=b2, and the call returns 6.
        val v0 = ss.size
        val v1 = ss[0].size
        var i = 0
        repeat(v1) { v ->
            repeat(v0) { u ->
                ss[u][v] = (255 and bs[idx + i++].toInt()).toShort()
            }
        }
        return v0 * v1
    }

    /**
     * Reads pairs (v,u) row by row, with k innermost, so the byte for (v,u) in every layer k comes
     * before the next pair. With sym only v <= u is written and lower cells keep their old values.
     * For r=2 and 2x2 layers that is (0,0),(0,1),(1,1), six bytes, and 6 is returned.
     */
    fun fillShort3D(ss: Array<Array<ShortArray>>, bs: ByteArray, idx: Int, sym: Boolean): Int {
        val r = ss.size
        val v0 = ss[0].size
        val v1 = ss[0][0].size
        var i = 0
        repeat(v0) { v -> repeat(v1) { u ->
            repeat(r) { k ->
                if (!sym || v <= u) {
                    ss[k][v][u] = (255 and bs[idx + i++].toInt()).toShort()
                }
            }
        }}
        return i
    }

    /**
     * Util for 2D short array -> byte array
     */
    fun toByteArray2D(ss: Array<ShortArray>): ByteArray {
        // Writes in the same column order that fillShort2D reads. toByte keeps only the low 8
        // bits, so 255 becomes -1, which fillShort2D masks back to 255; values above 255 lose
        // their high bits.
        val v0 = ss.size
        val v1 = ss[0].size
        val bs = ByteArray(v0 * v1)
        var i = 0
        repeat(v1) { v -> repeat(v0) { u -> bs[i++] = ss[u][v].toByte() } }
        return bs
    }

    /**
     * Util for 3D short array -> byte array
     */
    fun toByteArray3D(ss: Array<Array<ShortArray>>, sym: Boolean): ByteArray {
        val r = ss.size
        val v0 = ss[0].size
        val v1 = ss[0][0].size
        // With sym the size counts the upper triangle of a square v0 x v0 layer for each of r
        // layers, e.g. r=2, v0=3 gives 2*6=12 bytes, matching how many cells the loop below visits
        // when v1 equals v0.
        val arr = ByteArray(if (sym) r * (v0 * (v0 + 1) / 2) else v0 * v1 * r)
        var i = 0
        repeat(v0) { v -> repeat(v1) { u ->
            repeat(r) { k -> if (!sym || v <= u) {
                arr[i++] = ss[k][v][u].toByte()
            }}
        }}
        return arr
    }

    /**
     * Create random 2D short array - byte array
     */
    fun randomShort2D(random: Random2, v0: Int, v1: Int): Array<ShortArray> {
        val arr = ByteArray(v0 * v1)
        random.nextBytes(arr)
        // Index u + v*v0 walks the buffer column by column, the same layout fillShort2D uses, and
        // every value lands in 0..255.
        val result = Array(v0) { u ->
            ShortArray(v1) { v ->
                (arr[u + v * v0].toInt() and 255).toShort()
            }
        }
        return result
    }

    /**
     * Create random 3D short array - byte array
     */
    fun randomShort3D(random: Random2, v0: Int, v1: Int,
            r1: Int, sym: Boolean): Array<Array<ShortArray>> {
        // Here v0 is the layer count and v1 by r1 the layer shape, so with sym the buffer holds v0
        // upper triangles of side v1, e.g. v0=2, v1=r1=2 gives 6 bytes.
        val sizes = if (sym) v0 * ((v1 * (v1 + 1)) / 2) else v0 * v1 * r1
        val arr = ByteArray(sizes)
        random.nextBytes(arr)
        // Cells skipped when sym is set keep the ShortArray default of 0.
        val result = Array(v0) { Array(v1) { ShortArray(r1) } }
        var i = 0
        repeat(v1) { v -> repeat(r1) { u ->
            repeat(v0) { k ->
                if (!sym || v <= u) {
                    result[k][v][u] = (arr[i++].toInt() and 255).toShort()
                }
            }
        }}
        return result
    }

    /**
     * A SortedSet with a null comparator sorts naturally, so NaturalComparator.instance stands in
     * for it before the equals check. A ComparatorIterable is read as a SortedCollection to get
     * its comparator, and any other collection gives false.
     */
    fun hasSameComparator(cmp: Comparator<*>, c: Collection<*>): Boolean =
        when (c) {
            is SortedSet<*> -> cmp == (c.comparator() ?: NaturalComparator.instance)
            is ComparatorIterable<*> -> cmp == (c as SortedCollection<*>).comparator
            else -> false
        }

    /**
     * Packs the raw bits of the float into both halves of a long.
     */
    fun floatToLong(f: Float): Long {
        // Int.toLong sign-extends negative bit patterns. Shifting left by 32 drops those upper
        // bits and the mask keeps only the low 32, so 1.0f (0x3F800000) becomes
        // 0x3F8000003F800000.
        val l = f.toRawBits().toLong()
        return l.shl(32).or(l.and(4294967295))
    }

    fun checkToIndex(toIndex: Int, size: Int) {
        // toIndex equal to size passes, as an exclusive end bound.
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }

    /**
     * Returns the restriction's description when it does not apply to the value, else null.
     */
    fun describeIfRejected(oldF: ValueRestriction, grVal: RestrictionTarget): String? {
        if (!oldF.isApplicable(grVal)) {
            return oldF.description
        }
        return null
    }

    /*
     * Export util
     */

    /**
     * Stores the option under a key derived from the intent's hash and puts
     * that key and the option's class name into the intent.
     */
    fun saveOptionToIntent(intent: Intent, option: ExportOption) {
        // The int hash is put in the intent so restoreOption can rebuild the same storage name
        // from the extras.
        val uniqueKey = intent.hashCode()
        ImportUtils.saveSerialized(option, option.javaClass, "${KEY_OPTION}_$uniqueKey")
        intent.putExtra(KEY_OPTION, uniqueKey)
        intent.putExtra(KEY_OPTION + "_class", option.javaClass.name)
    }

    /**
     * Loads the option stored for the key in the bundle and deletes the stored copy.
     */
    fun restoreOption(bundle: Bundle): Any? {
        // -1 stands for a missing key, so an option saved under a hash of -1 reads back as null.
        val uniqueKey = bundle.getInt(KEY_OPTION, -1)
        if (uniqueKey != -1) {
            val exportOptionClassName = bundle.getString(KEY_OPTION + "_class")
            if (exportOptionClassName != null) {
                // Class.forName throws if the stored class name cannot be found. The stored copy
                // is deleted right after loading, so it is removed once read.
                val serialized = ImportUtils.loadSerialized(Class.forName(exportOptionClassName), "${KEY_OPTION}_$uniqueKey")
                ImportUtils.deleteSerialized("${KEY_OPTION}_$uniqueKey")
                return serialized
            }
        }
        return null
    }

    /**
     * Stores the option under a key derived from the bundle's hash and puts
     * that key and the option's class name into the bundle.
     */
    fun saveOptionToBundle(bundle: Bundle, option: ExportOption) {
        // Writes the same two keys as saveOptionToIntent, so restoreOption reads both forms alike.
        val uniqueKey = bundle.hashCode()
        ImportUtils.saveSerialized(option, option.javaClass, "${KEY_OPTION}_$uniqueKey")
        bundle.putInt(KEY_OPTION, uniqueKey)
        bundle.putString(KEY_OPTION + "_class", option.javaClass.name)
    }

    /**
     * The initialized instance; throws if init() has not been called.
     */
    val instance get() = OcrWorkManager.instance ?: throw Exception("called without init()")

    /*
     * Composables
     */

    @Composable
    fun drawQuotaCard(modifier: Modifier, image: ImageVector, title: String, quota: String) {
        // RoundedCornerShape(100) rounds both ends fully into a pill, zIndex(3f) draws the card
        // above siblings with a lower z-index, and the background is drawn at 90 percent opacity.
        Row(modifier = modifier
            .zIndex(3f)
            .background(color = colorResource(id = 2131100167).copy(alpha = 0.9f),
                shape = RoundedCornerShape(100))
            .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription leaves the icon out of accessibility announcements, so the
            // title and quota text carry the meaning.
            Icon(imageVector = image, contentDescription = null, tint = Colors.shade27)
            Column(modifier = Modifier.padding(end = 8.dp)) {
                Text(text = title, color = Colors.shade27, style = titleStyle)
                Text(text = quota, color = Colors.shade27, style = mediumStyle)
            }
        }
    }

    /**
     * Callers pass the two quotas last, after both icon and title pairs. The 8dp spacing applies
     * between each of the five children, the divider included.
     */
    @Composable
    fun drawDualQuotaCard(modifier: Modifier, firstIcon: ImageVector, firstTitle: String,
            secondIcon: ImageVector, secondTitle: String, firstQuota: String, secondQuota: String) {
        Row(modifier = modifier
            .zIndex(3f)
            .background(color = colorResource(id = 2131100167).copy(alpha = 0.9f),
                shape = RoundedCornerShape(100))
            .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {

            Icon(imageVector = firstIcon, contentDescription = null, tint = Colors.shade27)
            Column(modifier = Modifier.padding(end = 8.dp)) {
                Text(text = firstTitle, color = Colors.shade27, style = titleStyle)
                Text(text = firstQuota, color = Colors.shade27, style = mediumStyle)
            }
            // Vertical divider between the two entries
            Box(modifier = Modifier
                .width(1.dp)
                .height(16.dp)
                .background(color = resolveColor(Colors.shade18, Colors.shade19),
                    shape = RectangleShape))

            Icon(imageVector = secondIcon, contentDescription = null, tint = Colors.shade27)
            Column(modifier = Modifier.padding(end = 8.dp)) {
                Text(text = secondTitle, color = Colors.shade27, style = titleStyle)
                Text(text = secondQuota, color = Colors.shade27, style = mediumStyle)
            }
        }
    }

}
