/*
 * Records a scanned code's data and source together with a lowercase type tag. One constructor
 * derives the tag from the parsed content's class. The other takes a caller-supplied tag and
 * stores any value as its string form.
 */
package app.backup

import barcode.result.CalendarEventInfo
import barcode.result.ContactInfo
import barcode.result.BarcodeValueType as DataType
import barcode.result.EmailMessage
import barcode.result.GeoPointInfo as EmptyStatus
import barcode.result.LinkInfo
import barcode.result.MiscContent
import barcode.result.ParsedContent
import barcode.result.PhoneInfo
import barcode.result.SmsContent
import barcode.result.TextContent

class QrCodeMeta {
    @JvmField
    var data: String?

    @JvmField
    var source: String?

    @JvmField
    var type: String?

    constructor(
        qrCodeData: ParsedContent,
        data: String?,
        source: String?,
    ) {
        this.data = data
        this.source = source
        // Each ParsedContent subtype maps to a fixed tag. The when has no else branch, so a new
        // subtype must be added here before this compiles.
        type = when (qrCodeData) {
            is LinkInfo -> "link"
            is EmptyStatus -> "map"
            is ContactInfo -> "contact_info"
            is CalendarEventInfo -> "calendar"
            is PhoneInfo -> "phone"
            is SmsContent -> "sms"
            is EmailMessage -> "email"
            is TextContent -> "text"
            is MiscContent -> when (qrCodeData.type) {
                DataType.WIFI -> "wifi"
                DataType.PRODUCT -> "product_code"
                DataType.ISBN -> "isbn"
                DataType.DRIVER_LICENSE -> "driver_license"
                DataType.UNKNOWN -> "unknown"
            }
        }
    }

    constructor(
        value: Any,
        source: String,
        type: String?,
    ) {
        // The fields are set to empty strings and then overwritten, so data ends as
        // value.toString() and type may end as null.
        data = ""
        this.source = ""
        this.type = ""
        data = value.toString()
        this.source = source
        this.type = type
    }
}
