/*
 * Runs ML Kit barcode scanning on a bitmap and turns each QR code it finds into a DetectedBarcode.
 * Each DetectedBarcode holds typed content and corner points scaled to the image size. The scanner
 * client is created in initialize from shared QR-only options, used by process and closed in
 * release, so the calls must run in that order. Process blocks until detection completes, then
 * maps each value type to its own result class, with a few types falling back to MiscContent.
 * Barcodes that are null, are not QR or lack corner points are left out of the result.
 */
package barcode.result

import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import scanner.BarcodeConverters

class QrScanProcessor : VisionProcessor<ImageInput, ProcessResult> {


    /**
     * Null until initialize runs and again after release; process needs it to be set.
     */
    private var detector: BarcodeScanner? = null

    /** Creates the QR code scanner client. */
    override fun initialize(context: Context) {
        detector =
            BarcodeScanning.getClient(
                cache
            )
    }


    override val name: String
        get() = "QrScanProcessor"


    /**
     * Runs detection synchronously and converts the results; each call scans one bitmap
     * independently of earlier calls.
     */
    override fun process(input: ImageInput): ProcessResult {
        // Throws NullPointerException if initialize was never called or if release has already
        // run.
        val detector = detector!!
        val image = input.image
        // Monotonic timestamp taken before detection.
        val startAt = SystemClock.elapsedRealtime()
        // A rotation of 0 means the bitmap is scanned as it stands, with no turning applied.
        val inputImage = InputImage.fromBitmap(image, 0)
        // Tasks.await blocks the calling thread until the scanner task finishes and throws if the
        // task fails, so this must run off the main thread.
        val proxies: List<Barcode?> = Tasks.await(detector.process(inputImage))

        val detectedBarcodes = ArrayList<DetectedBarcode>()
        // A barcode becomes a result only if it is non-null, is in QR format and has corner
        // points; any other entry adds nothing.
        for (barcode in proxies) {
            val scaleWidth = image.width.toFloat()
            val scaleHeight = image.height.toFloat()
            var detected: DetectedBarcode? = null
            if (barcode != null) {
                val source = barcode
                var format = source.format
                // Format codes above 4096, and 0, are folded into -1, which never equals 256, so
                // such codes are skipped.
                if (format > 4096 || format == 0) {
                    format = -1
                }
                // 256 is the QR code format
                if (format == 256) {
                    val corners = barcode.cornerPoints
                    if (corners != null) {
                        // Corner points relative to the image size
                        val points = ArrayList<PointF>(corners.size)
                        for (point in corners) {
                            // Example: a corner at (320, 120) in a 640 by 480 image becomes (0.5,
                            // 0.25), so the points stay valid if the image is later drawn at
                            // another size.
                            val x = point.x.toFloat() / scaleWidth
                            val y = point.y.toFloat() / scaleHeight
                            points.add(PointF(x, y))
                        }
                        // Each branch reads the payload field that matches the value type and
                        // asserts that it is non-null; a missing payload throws
                        // NullPointerException and aborts the whole call.
                        val content: ParsedContent = when (source.valueType) {
                            1 -> {
                                val contact = source.contactInfo!!
                                // Entries are cast to nullable types and asserted one by one, so a
                                // null entry throws instead of being skipped.
                                val addressSources = contact.addresses as List<Barcode.Address?>
                                val addresses = addressSources.mapTo(ArrayList(addressSources.size)) { entry ->
                                    val address = entry!!
                                    // Address lines are joined with single spaces, so ["a", "b"]
                                    // becomes "a b"; an address with no lines gives an empty
                                    // string.
                                    val lines = address.addressLines.joinToString(" ")
                                    // Only types 1 and 2 map to WORK and HOME; any other code
                                    // leaves the type null.
                                    val type = when (address.type) {
                                        1 -> AddressType.WORK
                                        2 -> AddressType.HOME
                                        else -> null
                                    }
                                    AddressInfo(lines, type)
                                }
                                val emailSources = contact.emails as List<Barcode.Email?>
                                val emails = emailSources.mapTo(ArrayList(emailSources.size)) { entry ->
                                    val email = entry!!
                                    val type = when (email.type) {
                                        1 -> EmailType.WORK
                                        2 -> EmailType.HOME
                                        else -> null
                                    }
                                    EmailInfo(email.address, type)
                                }
                                val phoneSources = contact.phones as List<Barcode.Phone?>
                                val phoneNumbers = phoneSources.mapTo(ArrayList(phoneSources.size)) { entry ->
                                    val phone = entry!!
                                    val type = when (phone.type) {
                                        1 -> PhoneNumberType.WORK
                                        2 -> PhoneNumberType.HOME
                                        3 -> PhoneNumberType.FAX
                                        4 -> PhoneNumberType.MOBILE
                                        else -> null
                                    }
                                    PhoneNumberInfo(phone.number, type)
                                }
                                val personName = contact.name
                                // A missing name object gives a null name rather than an error.
                                ContactInfo(addresses, emails, phoneNumbers, personName?.formattedName)
                            }
                            2 -> {
                                val email = source.email!!
                                EmailMessage(email.address, email.body, email.subject)
                            }
                            4 -> {
                                val phone = source.phone!!
                                val type = when (phone.type) {
                                    1 -> PhoneType.WORK
                                    2 -> PhoneType.HOME
                                    3 -> PhoneType.FAX
                                    4 -> PhoneType.MOBILE
                                    else -> null
                                }
                                PhoneInfo(phone.number, type)
                            }
                            6 -> {
                                val sms = source.sms!!
                                SmsContent(sms.message, sms.phoneNumber)
                            }
                            7 -> TextContent(BarcodeConverters.rawValue(barcode))
                            8 -> {
                                val url = source.url!!
                                LinkInfo(url.url, url.title)
                            }
                            10 -> {
                                val geo = source.geoPoint!!
                                GeoPointInfo(geo.lat, geo.lng)
                            }
                            11 -> {
                                val event = source.calendarEvent!!
                                val startTime = event.start
                                // Start and end are converted only when present, so an event
                                // without times keeps nulls.
                                val start = if (startTime != null) BarcodeConverters.toCalendar(startTime) else null
                                val endTime = event.end
                                val end = if (endTime != null) BarcodeConverters.toCalendar(endTime) else null
                                CalendarEventInfo(
                                    start,
                                    end,
                                    event.summary,
                                    event.description,
                                    event.organizer,
                                    event.location,
                                    event.status
                                )
                            }
                            else -> {
                                // Value types without a dedicated class keep their raw text along
                                // with a coarse type label.
                                val rawValue = BarcodeConverters.rawValue(barcode)
                                // Any value type that is neither handled above nor listed here
                                // throws IllegalArgumentException out of process.
                                val type = when (source.valueType) {
                                    0 -> BarcodeValueType.UNKNOWN
                                    3 -> BarcodeValueType.ISBN
                                    5 -> BarcodeValueType.PRODUCT
                                    9 -> BarcodeValueType.WIFI
                                    12 -> BarcodeValueType.DRIVER_LICENSE
                                    else -> throw IllegalArgumentException(
                                        "value type ${source.valueType} should be specialized"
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
        return ProcessResult(detectedBarcodes)
    }

    override fun release() {
        // Closing and then clearing the client makes a repeated release do nothing, while process
        // fails afterwards until initialize runs again.
        detector?.close()
        detector = null
    }

    companion object {
        /**
         * Built once and shared by every instance, these options limit detection to QR codes.
         */
        val cache: BarcodeScannerOptions =
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    }
}
