/*
 * Bundles many unrelated roles into one class: kind picks the role at construction and value holds
 * that role's state, such as a consent EnumMap, a block-claim flag array, an array built from
 * KemParams, a camera device wrapper, a Parcel or a zzyb object. Most methods cast value to the
 * one type their role needs, so calling a method on a holder built for another role throws
 * ClassCastException. Several interface methods are empty or return a fixed null, false or 1. For
 * the consent role, toString writes a '1' followed by one code per ConsentType, and parse reads
 * that format back.
 */
package app.holder

import accessibility.NodeInfo
import accessibility.NodeProviderBridge
import actionbar.ToolbarBar
import analytics.AnalyticsArgument
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.U0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.scan.model.BarcodeAddress
import app.scan.model.BarcodeDateTime
import app.scan.model.BarcodeEmail
import app.scan.model.BarcodeGeoPoint
import app.scan.model.BarcodePhone
import barcodesource.BarcodeSource
import bookmark.BarcodeBookmark
import cachekey.KeyBytesUpdater
import calendar.BarcodeCalendarEvent
import cameracompat.CharacteristicsWrapper
import cameracompat.DeviceCompatApi23
import cameracompat.DeviceCompatApi28
import cameracompat.DeviceHandlerParams
import cameraoptions.RequestOptionsBuilder
import channelstate.ChannelState
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zzxq
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.dordavel.channel.plugin.android.open.callback.UserUpdateCallback
import com.dordavel.channel.plugin.android.open.model.User
import common.CommonUtils
import compat.BundleCompatUtils
import contact.BarcodeContact
import coordinator.ChildLayoutParams
import documentkeys.DocumentKeys
import imagefactory.TransitionFactory
import imagetarget.ViewTarget
import imagetransition.ImageTransition
import insets.Insets
import insets.InsetsListener
import insets.ViewSupport
import kem.KemParams
import measurement.ConsentSource
import measurement.ConsentType
import measurement.ErrorListener
import measurement.EventLogger
import measurement.SymmetricHolder
import menu.MenuCallback
import menu.MenuModel
import montgomery.Montgomery
import personname.BarcodePersonName
import photoview.ZoomableAttacher
import polynomial.Poly
import polyvector.PolyVector
import shake.ShakeDigest
import sms.BarcodeSms
import sortedset.SortedKeyIterator
import sortedset.SortedKeySet
import storage.BlockStore
import sync.LimboResolution
import sync.Query
import sync.QueryView
import syncstore.SyncStore
import textunit.TextUnitTypes
import textunit.TextUnitValues
import timeformat.TimeFormatter
import timeformat.TimeTokens
import timeformat.TokenConverter
import zoom.ZoomHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation

class TaggedHolder : KeyBytesUpdater, UserUpdateCallback, InsetsListener, ErrorListener, MenuCallback, ImageTransition, TokenConverter, ZoomHandler, BarcodeSource {
    // Selects the role this holder plays; value holds the state for that role.
    @JvmField
    val kind: Int

    /**
     * Public and mutable, so code outside the constructors can replace the state; a replacement
     * must be the type that the role's methods cast to.
     */
    @JvmField
    var value: Any? = null

    companion object {
        @JvmStatic
        fun parse(s: String): TaggedHolder {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            if (s.length > ConsentType.values().size && s[0] == '1') {
                var i = 1
                for (type in ConsentType.values()) {
                    val code = s[i]
                    map[type] = ConsentSource.values().firstOrNull { it.code == code } ?: ConsentSource.UNSET
                    i++
                }
                return TaggedHolder(map)
            }
            return TaggedHolder(7)
        }

        @JvmStatic
        fun toDateTime(dateTime: zzxq?): BarcodeDateTime? {
            if (dateTime == null) {
                return null
            }
            dateTime.zzg()
            return BarcodeDateTime(
                dateTime.zzf(),
                dateTime.zzd(),
                dateTime.zzh(),
                dateTime.zza(),
                dateTime.zzb(),
                dateTime.zzc(),
                dateTime.zze()
            )
        }
    }

    /**
     * Kind 7 gets an empty consent map, and 19 gets a node-provider bridge that points back at
     * this holder. Every other kind gets the 8-byte ByteBuffer that update writes each Long into.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> value = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            19 -> value = NodeProviderBridge(this)
            else -> value = ByteBuffer.allocate(8)
        }
    }

    /**
     * Builds matrixSize entries from the same params; generateStreamBytes and multiplyPolynomials
     * both walk this array row by row.
     */
    constructor(params: KemParams) {
        kind = 16
        val count = params.matrixSize
        value = Array(count) { U0_2(params) }
    }

    /**
     * Allocates one claim flag per block, rounding up so a partial last block still gets a flag;
     * for example len 10 with block size 4 gives 2, plus 1 for the remainder, so 3 flags.
     */
    constructor(store: BlockStore, len: Long) {
        kind = 10
        val size = store.blockSize()
        var flagsLen = (len / size).toInt()
        if (len % size != 0L) {
            flagsLen++
        }
        value = BooleanArray(flagsLen)
    }

    constructor(device: CameraDevice, handler: Handler) {
        kind = 22
        // On API 28 and later the device is wrapped without the handler, and a null device fails
        // fast in requireNonNull; older levels keep the handler in DeviceHandlerParams.
        if (Build.VERSION.SDK_INT >= 28) {
            value = DeviceCompatApi28(Objects.requireNonNull(device), null)
        } else {
            value = DeviceCompatApi23(device, DeviceHandlerParams(handler))
        }
    }

    constructor(front: U0_2) {
        kind = 2
        // The cast requires a HashMap, and copying it first means later changes to the source
        // don't show through the unmodifiable view.
        value = Collections.unmodifiableMap(HashMap<Any?, Any?>(front.b as HashMap<*, *>))
    }

    constructor(factory: TransitionFactory, transition: ImageTransition) {
        kind = 13
        value = transition
    }

    /**
     * value stays null here, so any method that casts value fails until value is assigned.
     */
    constructor(kind: Int, initialized: Boolean) {
        this.kind = kind
    }

    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 7
        // Copies into a fresh EnumMap so later putLevel or putStatus calls never write through to
        // the caller's map.
        val enumMap = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        value = enumMap
        enumMap.putAll(map)
    }

    /**
     * The only constructor that can hold arbitrary state such as a Parcel, StringBuilder,
     * SyncStore, TimeFormatter or zzyb object, short of assigning value directly.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(activity: FragmentActivity) {
        kind = 14
        value = activity
    }

    constructor(fragment: Fragment) {
        kind = 6
        // requireArguments throws when the fragment has no arguments; runCatching turns that, or a
        // missing or mistyped parcelable, into null, which reportFeature then skips.
        value = runCatching {
            BundleCompatUtils.getParcelable(
                fragment.requireArguments(),
                "ANALYTICS_ARGUMENT",
                AnalyticsArgument::class.java
            ) as AnalyticsArgument?
        }.getOrNull()
    }

    fun writeFloat2(f: Float) {
        (value as Parcel).writeFloat(f)
    }

    fun writeByte2(b: Byte) {
        (value as Parcel).writeByte(b)
    }

    // Writes the unit type as a byte, then the value unless the type is unspecified.
    fun writeCompactLong(value: Long) {
        val type = TextUnitValues.typeOf(value)
        // A type matching 0L, 4294967296L or 8589934592L maps to byte 0, 1 or 2. A value of the 0L
        // type writes only that byte, so a reader must check the byte before expecting a float.
        val n1 = when {
            TextUnitTypes.isSame(type, 0L) -> 0
            TextUnitTypes.isSame(type, 4294967296L) -> 1
            TextUnitTypes.isSame(type, 8589934592L) -> 2
            else -> 0
        }
        writeByte2(n1.toByte())
        if (!TextUnitTypes.isSame(TextUnitValues.typeOf(value), 0L)) {
            writeFloat2(TextUnitValues.floatOf(value))
        }
    }

    /**
     * Keeps the value as is when its low six bits are below 16; otherwise it lowers those bits by
     * one and leaves the upper bits alone. For example, 37 has low bits 37, so it becomes 36,
     * while 10 is written unchanged. Since the low bits are at least 16 there, subtracting one
     * never borrows into the upper bits.
     */
    fun writeLongRounded(l: Long) {
        val l2 = 63L and l
        val n = if (java.lang.Long.compareUnsigned(l2, 16L) < 0) {
            l
        } else (l and 63L.inv()) or (l2 - 1)
        (value as Parcel).writeLong(n)
    }

    // Fills every matrix entry by rejection sampling from an XOF seeded with the seed and the entry's indices.
    fun generateStreamBytes(bArr: ByteArray) {
        val front = value as Array<U0_2>
        var i = 0
        val length = front.size
        while (i < length) {
            val row = front[i]
            val i2 = i shl 8
            val polys = row.b as Array<Poly>
            var i3 = 0
            val length2 = polys.size
            while (i3 < length2) {
                val poly = polys[i3]
                // Packs the row index into the high byte and the column into the low byte; it is
                // written little-endian after the seed, so entry row 1, column 2 gives s = 258 and
                // bytes 2 then 1.
                val s = (i2 + i3).toShort()
                val block = (poly.symmetric as SymmetricHolder).xof as ShakeDigest
                // Holds the first 840 squeezed bytes, and later up to two carried bytes plus 168
                // new ones.
                val bArr2 = ByteArray(842)
                // Each entry resets its own XOF before absorbing seed and indices, so no entry's
                // output depends on another's.
                block.reset(block.bitLength)
                val bArr3 = ByteArray(2)
                bArr3[0] = s.toByte()
                bArr3[1] = (s.toInt() shr 8).toByte()
                block.update(bArr, 0, bArr.size)
                block.update(bArr3, 0, 2)
                var bufferLength = 840
                block.squeeze(bArr2, 0, 840)
                // rejectionSample returns how many coefficients it accepted; the loop repeats
                // until all 256 are filled.
                var filled = Poly.rejectionSample(poly, 0, 256, bArr2, 840)
                while (filled < 256) {
                    // Bytes past the last whole multiple of three are moved to the front, and
                    // fresh output is squeezed after them. With 840 and 168 both multiples of
                    // three, this count works out to zero in the present sizes.
                    val i5 = bufferLength % 3
                    var col = 0
                    while (col < i5) {
                        bArr2[col] = bArr2[bufferLength - i5 + col]
                        col++
                    }
                    block.squeeze(bArr2, i5, 168)
                    bufferLength = 168 + i5
                    filled += Poly.rejectionSample(
                        poly,
                        filled,
                        256 - filled,
                        bArr2,
                        bufferLength
                    )
                }
                i3++
            }
            i++
        }
    }

    fun lookupEntry(i: Int): NodeInfo? {
        return null
    }

    fun lookupSlot(i: Int): NodeInfo? {
        return null
    }

    fun resolveFeatures(targetId: Int): SortedKeySet {
        // Reads the sync engine's maps by target id; value must be a SyncStore.
        val engine = (value as SyncStore).syncEngine()
        val views = engine.viewsByQuery
        val queries = engine.queriesByTarget
        val limbo = engine.limboByTarget.get(targetId) as LimboResolution?
        var keys: SortedKeySet
        // A limbo target whose document has arrived resolves to exactly that one key, without
        // looking at any query views.
        if (limbo != null && limbo.receivedDocument) {
            keys = DocumentKeys.EMPTY.insert(limbo.key)
        } else {
            keys = DocumentKeys.EMPTY
            // Otherwise the result is the union of synced keys over every view of every query on
            // the target, and it stays empty when the target has no queries or none has a view.
            if (queries.containsKey(targetId)) {
                for (query in queries.get(targetId) as List<Query>) {
                    if (views.containsKey(query)) {
                        var other = (views.get(query) as QueryView).view.syncedKeys as SortedKeySet
                        // Iterate over the smaller set and insert into the larger one.
                        if (keys.map.size() >= other.map.size()) {
                            // The swap also happens on equal sizes, which is harmless because a
                            // union is symmetric.
                            val swap = other
                            other = keys
                            keys = swap
                        }
                        val iterator = keys.iterator() as SortedKeyIterator
                        while (iterator.inner.hasNext()) {
                            // insert returns the updated set, which must be reassigned; dropping
                            // the assignment would lose each key.
                            other = other.insert(iterator.next())
                        }
                        keys = other
                    }
                }
            }
        }
        return keys
    }

    /**
     * f is the scale factor and f2, f3 the pivot point.
     */
    fun applyZoom(f: Float, f2: Float, f3: Float) {
        val n = value as ZoomableAttacher
        // Blocks zoom-in once the current scale reaches maxScale but always allows zoom-out. For
        // example, at max 3 and current 3, f = 1.2 is ignored while f = 0.8 is applied.
        if (n.currentScale() < n.maxScale || f < 1.0f) {
            n.suppMatrix.postScale(f, f, f2, f3)
            n.applyMatrix()
        }
    }

    fun handleCommand(i: Int, i2: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * For each row i, sets the target's coefficients to the sum over j of the coefficient-wise
     * Montgomery-reduced products of row entry j and rhs entry j, which gives a matrix-vector
     * product. The j = 0 term overwrites the old coefficients, so nothing from the target's
     * previous contents survives. Later terms go through dArr and are added in, with the term
     * count taken from the target's vectorLength.
     */
    fun multiplyPolynomials(d1: PolyVector, d2: U0_2) {
        val rhs = d2.b as Array<Poly>
        val front = value as Array<U0_2>
        var i = 0
        while (i < front.size) {
            val target = (d1.polys as Array<Poly>)[i]
            val row = front[i]
            val engine = target.engine as KemParams
            val dArr = IntArray(256)
            val targetCoeffs = target.coeffs as IntArray
            val first = (row.b as Array<Poly>)[0]
            val firstRhs = rhs[0]
            for (j in 0..255) {
                targetCoeffs[j] =
                    Montgomery.reduce((first.coeffs as IntArray)[j].toLong() * (firstRhs.coeffs as IntArray)[j])
            }
            for (j2 in 1 until engine.vectorLength) {
                val lhsPoly = (row.b as Array<Poly>)[j2]
                val rhsPoly = rhs[j2]
                for (k in 0..255) {
                    dArr[k] = Montgomery.reduce((lhsPoly.coeffs as IntArray)[k].toLong() * (rhsPoly.coeffs as IntArray)[k])
                }
                for (l in 0..255) {
                    targetCoeffs[l] += dArr[l]
                }
            }
            i++
        }
    }

    /**
     * Feeds the digest the instruction bytes first and then the Long's eight bytes in ByteBuffer's
     * default big-endian order; value must be the 8-byte buffer made by the kind constructor.
     */
    override fun update(instruction: ByteArray, o: Any?, messageDigest: MessageDigest) {
        val valueToUpdate = o as Long

        messageDigest.update(instruction)

        val byteBuffer = value as ByteBuffer
        // The buffer is shared by every call on this holder. The lock and the rewind to position 0
        // keep a concurrent or repeated putLong from overflowing the buffer or mixing two values.
        synchronized(byteBuffer) {
            (byteBuffer as Buffer).position(0)
            messageDigest.update(byteBuffer.putLong(valueToUpdate).array())
        }
    }

    /**
     * Emits one pair, named "feature." plus the argument's name; a null argument emits nothing.
     */
    fun reportFeature(cb: (key: String, value: String) -> Unit) {
        when (val argument = value as AnalyticsArgument?) {
            null -> Unit
            else -> cb("feature." + argument.name, argument.value)
        }
    }

    fun notifyEvent(virtualViewId: Int, info: NodeInfo?, key: String?, args: Bundle?) {
    }

    /**
     * Maps -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any other level, such as
     * 10, stores UNSET.
     */
    fun putLevel(type: ConsentType, level: Int) {
        (value as EnumMap<ConsentType, ConsentSource>)[type] = when (level) {
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
    }

    fun putStatus(type: ConsentType, status: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[type] = status
    }

    override fun toString(): String {
        return when (kind) {
            // Emits '1' then one code per ConsentType in enum order, writing UNSET's code for
            // absent types, so parse on the result rebuilds an equal map.
            7 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    var source = (value as EnumMap<ConsentType, ConsentSource>)[type]
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }
                    builder.append(source.code)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    override fun onCaptureResult(totalCaptureResult: TotalCaptureResult) {}
    /**
     * These accessors read the zzyb object held in value and copy its parts positionally into the
     * app's Barcode types, returning null when a part is absent.
     */
    override fun rawValue(): String? {
        return (value as zzyb).zzm()
    }

    override fun sms(): BarcodeSms? {
        val sms = (value as zzyb).zzi()
        if (sms != null) {
            return BarcodeSms(
                sms.zza(),
                sms.zzb()
            )
        }
        return null
    }

    /**
     * Acts only when t1 differs from layout.t under Objects.equals, so repeated dispatch of equal
     * insets skips the relayout.
     */
    override fun onApplyInsets(view: View, t1: Insets): Insets? {
        val impl = t1.impl
        val layout = value as CoordinatorLayout
        if (!Objects.equals(layout.t, t1)) {
            layout.t = t1
            val hasInsets = t1.topInset() > 0
            layout.w = hasInsets
            // The layout keeps drawing whenever it has a top inset or a background.
            layout.setWillNotDraw(!hasInsets && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    ViewSupport.viewTags
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as ChildLayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return t1
    }

    override fun getFormat(): Int {
        return (value as zzyb).zza()
    }

    /**
     * Falls back to 1 when the characteristic is missing and raises values below 1 to 1, so the
     * zoom range never drops under minZoom.
     */
    override fun maxZoom(): Float {
        val f = (value as CharacteristicsWrapper).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (f == null) return 1F
        if (f < 1.0F) return 1.0F
        return f
    }

    override fun valueType(): Int {
        return (value as zzyb).zzb()
    }

    override fun contactInfo(): BarcodeContact? {
        val contact = (value as zzyb).zzd()
        if (contact == null) {
            return null
        }
        var personName: BarcodePersonName? = null
        val name = contact.zza()
        if (name != null) {
            val formattedName = name.zzb()
            name.zzf()
            name.zze()
            name.zza()
            name.zzd()
            name.zzc()
            name.zzg()
            // The person name keeps only the formatted-name field.
            personName = BarcodePersonName(formattedName, 4)
        }
        contact.zzb()
        contact.zzc()
        val phoneArray = contact.zzf()
        val phones = ArrayList<BarcodePhone>()
        // Null entries inside the phone, email and address arrays are skipped rather than
        // converted.
        if (phoneArray != null) {
            for (phone in phoneArray) {
                if (phone != null) {
                    phones.add(BarcodePhone(phone.zzb(), phone.zza()))
                }
            }
        }
        val emailArray = contact.zze()
        val emails = ArrayList<BarcodeEmail>()
        if (emailArray != null) {
            for (email in emailArray) {
                if (email != null) {
                    emails.add(
                        BarcodeEmail(
                            email.zza(),
                            email.zzb(),
                            email.zzd(),
                            email.zzc()
                        )
                    )
                }
            }
        }
        val urlArray = contact.zzg()
        val urls: List<String> = if (urlArray != null) {
            Preconditions.checkNotNull(urlArray)
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to
            // the URL list when it came from the barcode.
            Arrays.asList(*urlArray)
        } else {
            ArrayList<String>()
        }
        val addressArray = contact.zzd()
        val addresses = ArrayList<BarcodeAddress>()
        if (addressArray != null) {
            for (address in addressArray) {
                if (address != null) {
                    addresses.add(BarcodeAddress(address.zza(), address.zzb()))
                }
            }
        }
        return BarcodeContact(personName, phones, emails, urls, addresses)
    }

    override fun rawBytes(): ByteArray? {
        return (value as zzyb).zzn()
    }

    override fun email(): BarcodeEmail? {
        val email = (value as zzyb).zzf()
        if (email == null) {
            return null
        }
        return BarcodeEmail(
            email.zza(),
            email.zzb(),
            email.zzd(),
            email.zzc()
        )
    }

    /**
     * Wraps the bitmap in a drawable using the target view's resources, then delegates to the
     * ImageTransition stored by the kind-13 constructor; o must be a Bitmap.
     */
    override fun transition(o: Any?, adapter: ViewTarget): Boolean {
        val resources = adapter.view.resources
        val drawable = BitmapDrawable(resources, o as Bitmap)
        return (value as ImageTransition).transition(drawable, adapter)
    }

    /**
     * Marks registration done and resumes the stored continuation whatever exc and user hold. A
     * continuation may be resumed only once, so a second callback would throw
     * IllegalStateException.
     */
    override fun onComplete(exc: Exception?, user: User?) {
        ChannelState.instance
        CommonUtils.putBoolean("KEY_CHANNEL_TALK_REGISTRED", true)
        (value as Continuation<Unit>).resumeWith(Result.success(Unit))
    }

    override fun getUrl(): BarcodeBookmark? {
        val bookmark = (value as zzyb).zzj()
        if (bookmark != null) {
            return BarcodeBookmark(
                bookmark.zza(),
                bookmark.zzb()
            )
        }
        return null
    }

    override fun phone(): BarcodePhone? {
        val phone = (value as zzyb).zzh()
        if (phone != null) {
            return BarcodePhone(phone.zzb(), phone.zza())
        }
        return null
    }

    override fun calendarEvent(): BarcodeCalendarEvent? {
        val event = (value as zzyb).zzc()
        if (event != null) {
            return BarcodeCalendarEvent(
                event.zzg(),
                event.zzc(),
                event.zzd(),
                event.zze(),
                event.zzf(),
                toDateTime(event.zzb()),
                toDateTime(event.zza())
            )
        }
        return null
    }

    override fun geoPoint(): BarcodeGeoPoint? {
        val point = (value as zzyb).zzg()
        if (point != null) {
            return BarcodeGeoPoint(point.zza(), point.zzb())
        }
        return null
    }

    override fun cornerPoints(): Array<Point>? {
        return (value as zzyb).zzo()
    }

    override fun minZoom(): Float {
        return 1F
    }

    /**
     * Takes the min and max of x and y over all corner points. For example, (1,5) and (4,2) give
     * Rect(1,2,4,5). An empty array returns Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
     */
    override fun boundingBox(): Rect? {
        val points = (value as zzyb).zzo()
        if (points != null) {
            var right = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            for (point in points) {
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun resetZoom() {}

    override fun addRequestOption(builder: RequestOptionsBuilder) {}

    /**
     * s must be non-empty and stringBuffer non-null. The buffer's current length is where a field
     * token will start in the output.
     */
    override fun convertToken(s: String?, stringBuffer: StringBuffer?): String? {
        val format = value as TimeFormatter
        val length = stringBuffer!!.length
        val charAt = s!![0]

        // A newline becomes "%n", a quoted token loses its first and last characters, a backslash
        // token loses the backslash, and '_' tokens return null. Other text falls through to
        // percent escaping, where whatever PERCENT matches is replaced with "%%".
        if (charAt == '\n') {
            return "%n"
        }

        var token: String = s
        when (charAt) {
            '"' -> token = CommonUtils.trim(1, 1, s)
            '*' -> if (s.length > 1) {
                token = TimeTokens.expandStar(s)
            }
            '0', 'm', 's', 'h' -> {
                val lowercaseS = s.lowercase(Locale.ROOT)
                TimeFormatter.addField(format, lowercaseS[0], length, lowercaseS.length)
                return lowercaseS
            }
            '_' -> return null
            '\\' -> token = s.substring(1)
            '[' -> if (s.length >= 3) {
                if (format.bracketField != null) {
                    throw IllegalArgumentException("Duplicate '[' times in format")
                }
                val lowercaseS = s.lowercase(Locale.ROOT)
                val length1 = lowercaseS.length
                format.bracketField = TimeFormatter.addField(format, lowercaseS[1], length, length1 - 2)
                return lowercaseS.substring(1, length1 - 1)
            }
        }

        return TimeFormatter.PERCENT.matcher(token).replaceAll("%%")
    }

    /**
     * Adds no separator directly after '?' and '&' otherwise, so "x?" followed by a=1 and b=2
     * gives "x?a=1&b=2". The builder must be non-empty, and a null or empty value adds nothing.
     */
    fun appendQueryParam(key: String?, value: String?) {
        val s = this.value as StringBuilder
        if (TextUtils.isEmpty(value)) return
        s.append((if (s[s.length - 1] == '?') "" else "&") + key + "=" + value)
    }

    /**
     * Indices past the flag array are ignored, and a negative index throws. Claiming the same
     * block twice throws, which stops a cycle of block references from repeating.
     */
    fun claimBlock(i: Int) {
        val disk = value as BooleanArray
        if (i >= disk.size) return
        if (disk[i]) {
            throw IllegalStateException("Potential loop detected - Block $i was already claimed but was just requested again")
        }
        disk[i] = true
    }

    /**
     * While the overflow menu shows, this reports the panel closed. Otherwise it reports the panel
     * opened only when onPreparePanel agrees.
     */
    override fun onMenuModeChange(j: MenuModel) {
        (value as ToolbarBar).run {
            val window = windowCallback
            if (decor.toolbar.isOverflowMenuShowing()) {
                window.onPanelClosed(108, j)
                return
            }
            if (window.onPreparePanel(0, null, j)) {
                window.onMenuOpened(108, j)
            }
        }
    }

    override fun onMenuItemSelected(j: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Only a null or empty slot is accepted; anything else throws. The "_err" event is logged with
     * origin "auto" and the current wall-clock time.
     */
    override fun onError(slot: String?, slotOffset: String?, role: Bundle?) {
        val logger = value as EventLogger
        if (!TextUtils.isEmpty(slot)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.logEvent(
            "auto",
            "_err",
            role,
            true,
            true,
            System.currentTimeMillis()
        )
    }
}
