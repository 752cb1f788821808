// What a QR code holds, in words: the kind the camera names when it reports a code in view.
package barcode.result

import android.content.Context
import com.valnotix.livedewarp.R

fun ParsedContent.kindName(context: Context): String = context.getString(
    when (this) {
        is LinkInfo -> R.string.qr_kind_link
        is ContactInfo -> R.string.qr_kind_contact
        is EmailMessage -> R.string.qr_kind_email
        is PhoneInfo -> R.string.qr_kind_phone
        is SmsContent -> R.string.qr_kind_sms
        is GeoPointInfo -> R.string.qr_kind_location
        is CalendarEventInfo -> R.string.qr_kind_event
        is MiscContent -> if (type == BarcodeValueType.WIFI) R.string.qr_kind_wifi else R.string.qr_kind_text
        is TextContent -> R.string.qr_kind_text
    },
)
