package barcode.result

import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.Tasks
import scanner.BarcodeConverters

/**
 * Turns ML Kit results for one bitmap into QR-only DetectedBarcode entries. Everything else is
 * dropped.
 */
class QrScanProcessor : VisionProcessor<ImageInput, ProcessResult> {


    /**
     * Null before initialize and after release. Process needs it non-null.
     */
    private var detector: za.d_2? = null

    /** Creates the QR code scanner client. */
    override fun initialize(context: Context) {
        // Every instance passes the same companion-level cache object to the factory.
        detector =
            Ai.g_2.q(
                cache
            )
    }


    override val name: String
        get() = "QrScanProcessor"


    override fun process(input: ImageInput): ProcessResult {
        // Calling process before initialize or after release throws NullPointerException here.
        val detector = detector!!
        val image = input.image
        // Monotonic timestamp taken before detection and passed with the image dimensions below.
        val startAt = SystemClock.elapsedRealtime()
        val inputImage = Aa.a_2(image)
        zzmu.zza(zzms.zzb("vision-common"),
            -1, 1, startAt,
            image.height,
            image.width,
            image.allocationByteCount, 0
        )
        // Blocks until detection finishes. Tasks.await throws if called on the main thread, and it
        // also throws if the task fails, so run this on a worker thread.
        val proxies: List<xa.f_2?> = Tasks.await(detector.g(inputImage))

        val detectedBarcodes = ArrayList<DetectedBarcode>()
        // Each entry adds at most one result. Null entries, non-QR formats and missing corners add
        // nothing.
        for (barcode in proxies) {
            val scaleWidth = image.width.toFloat()
            val scaleHeight = image.height.toFloat()
            var detected: DetectedBarcode? = null
            if (barcode != null) {
                val source = barcode.a
                var format = source.format
                // Format 0 and anything above 4096 become -1, so only an exact 256 continues.
                if (format > 4096 || format == 0) {
                    format = -1
                }
                // 256 is the QR code format
                if (format == 256) {
                    val corners = barcode.b
                    // A QR result without corner points is skipped entirely.
                    if (corners != null) {
                        // Corner points relative to the image size
                        val points = ArrayList<PointF>(corners.size)
                        for (point in corners) {
                            // For example, corner (320, 240) in a 640x480 bitmap becomes (0.5,
                            // 0.5).
                            val x = point.x.toFloat() / scaleWidth
                            val y = point.y.toFloat() / scaleHeight
                            points.add(PointF(x, y))
                        }
                        // The value type picks the payload class. Each branch asserts that its
                        // typed section is present and throws otherwise.
                        val content: ParsedContent = when (source.i()) {
                            1 -> {
                                val contact = source.j()!!
                                // The casts require ArrayList lists, and any null entry throws via
                                // !!.
                                val addressSources = contact.f as ArrayList<xa.a_2?>
                                val addresses = addressSources.mapTo(ArrayList(addressSources.size)) { entry ->
                                    val address = entry!!
                                    val lines = address.b.joinToString(" ")
                                    // Address codes map 1 to WORK and 2 to HOME. Any other code
                                    // leaves the type null.
                                    val type = when (address.a) {
                                        1 -> AddressType.WORK
                                        2 -> AddressType.HOME
                                        else -> null
                                    }
                                    AddressInfo(lines, type)
                                }
                                val emailSources = contact.e as ArrayList<xa.c_2?>
                                val emails = emailSources.mapTo(ArrayList(emailSources.size)) { entry ->
                                    val email = entry!!
                                    val type = when (email.a) {
                                        1 -> EmailType.WORK
                                        2 -> EmailType.HOME
                                        else -> null
                                    }
                                    EmailInfo(email.b, type)
                                }
                                val phoneSources = contact.b as ArrayList<xa.e_2?>
                                val phoneNumbers = phoneSources.mapTo(ArrayList(phoneSources.size)) { entry ->
                                    val phone = entry!!
                                    // Contact phone codes 1 to 4 map to WORK, HOME, FAX and
                                    // MOBILE. Other codes give null.
                                    val type = when (phone.b) {
                                        1 -> PhoneNumberType.WORK
                                        2 -> PhoneNumberType.HOME
                                        3 -> PhoneNumberType.FAX
                                        4 -> PhoneNumberType.MOBILE
                                        else -> null
                                    }
                                    PhoneNumberInfo(phone.a, type)
                                }
                                val personName = contact.c as C8.B_2?
                                ContactInfo(addresses, emails, phoneNumbers, personName?.b)
                            }
                            2 -> {
                                val email = source.l()!!
                                EmailMessage(email.b, email.d, email.c)
                            }
                            4 -> {
                                val phone = source.g()!!
                                val type = when (phone.b) {
                                    1 -> PhoneType.WORK
                                    2 -> PhoneType.HOME
                                    3 -> PhoneType.FAX
                                    4 -> PhoneType.MOBILE
                                    else -> null
                                }
                                PhoneInfo(phone.a, type)
                            }
                            6 -> {
                                val sms = source.u()!!
                                SmsContent(sms.a, sms.b)
                            }
                            // Plain text keeps the raw value unparsed.
                            7 -> TextContent(BarcodeConverters.rawValue(barcode))
                            8 -> {
                                val url = source.url!!
                                LinkInfo(url.c, url.b)
                            }
                            10 -> {
                                val geo = source.w()!!
                                GeoPointInfo(geo.a, geo.b)
                            }
                            11 -> {
                                val event = source.f()!!
                                // Either time may be absent, so start or end can be null
                                // independently.
                                val startTime = event.g as xa.b_2?
                                val start = if (startTime != null) BarcodeConverters.toCalendar(startTime) else null
                                val endTime = event.h as xa.b_2?
                                val end = if (endTime != null) BarcodeConverters.toCalendar(endTime) else null
                                CalendarEventInfo(
                                    start,
                                    end,
                                    event.d as String?,
                                    event.b as String?,
                                    event.e as String?,
                                    event.c as String?,
                                    event.f as String?
                                )
                            }
                            else -> {
                                val rawValue = BarcodeConverters.rawValue(barcode)
                                // An unlisted value type throws, which fails the whole call and
                                // loses every other barcode in this frame.
                                val type = when (source.i()) {
                                    0 -> BarcodeValueType.UNKNOWN
                                    3 -> BarcodeValueType.ISBN
                                    5 -> BarcodeValueType.PRODUCT
                                    9 -> BarcodeValueType.WIFI
                                    12 -> BarcodeValueType.DRIVER_LICENSE
                                    else -> throw IllegalArgumentException(
                                        "value type ${source.i()} should be specialized"
                                    )
                                }
                                MiscContent(rawValue, type)
                            }
                        }
                        detected = DetectedBarcode(
                            data = content,
                            points = points,
                        )
                    }
                }
            }
            if (detected != null) {
                detectedBarcodes.add(detected)
            }
        }
        // Results keep the order the detector returned them in. The list is empty when nothing
        // qualifies.
        return ProcessResult(detectedBarcodes)
    }

    /**
     * Safe to call twice. The second call sees null and does nothing.
     */
    override fun release() {
        detector?.close()
        detector = null
    }

    companion object {
        /**
         * One instance for the whole process, shared by every QrScanProcessor.
         */
        val cache = va.b_2(256)
    }
}
