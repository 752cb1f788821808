/*
 * Turns a decoded QR code's parsed content into an analytics event and then into a system intent
 * that hands the content to another app. sendQrIntent first maps the content subtype to a label
 * and logs it with the caller's trigger. It then builds one Intent per subtype and starts it only
 * if an installed activity resolves it, otherwise it shows a toast. Both when expressions cover
 * the same nine content subtypes, so a new subtype has to be added to each.
 */
package com.valnotix.livedewarp.activity

import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.Intents.Insert
import androidx.core.net.toUri
import com.valnotix.livedewarp.system.EventLogger
import barcode.result.AddressType
import barcode.result.CalendarEventInfo as CalendarContent
import barcode.result.ContactInfo as ContactContent
import barcode.result.EmailMessage as EmailContent
import barcode.result.GeoPointInfo as MapContent
import barcode.result.LinkInfo as UrlContent
import barcode.result.MiscContent as WebSearchContent
import barcode.result.ParsedContent as QrContent
import barcode.result.PhoneInfo as PhoneContent
import barcode.result.SmsContent
import barcode.result.TextContent
import contacts.ContactTypeMapper
import toast.ToastUtils

/**
 * Keeps only the activity, which it uses for its package manager and to start the intent or show
 * the toast; no state is kept between calls.
 */
class QrOverlayHandler(private val activity: CameraActivity) {

    fun sendQrIntent(qrContent: QrContent, trigger: String) {
        // The label becomes the event's content parameter; this when has no else branch, so it has
        // to name every content subtype.
        val eventParam = when (qrContent) {
            is UrlContent -> "link"
            is PhoneContent -> "phone"
            is SmsContent -> "sms"
            is EmailContent -> "email"
            is CalendarContent -> "calendar"
            is TextContent -> "text"
            is ContactContent -> "contact_info"
            is MapContent -> "map"
            // mapped by the ordinal of the barcode value type
            is WebSearchContent -> when (qrContent.type.ordinal) {
                // For the web-search subtype the label comes from the position of its type in that
                // type's enum: ordinals 0 to 4 map in order (ordinal 3 gives wifi), and any higher
                // ordinal throws, so reordering or extending that enum changes or breaks these
                // labels.
                0 -> "driver_license"
                1 -> "isbn"
                2 -> "product_code"
                3 -> "wifi"
                4 -> "unknown"
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The event parameters are the content label, the fixed action click and the trigger as
        // passed in.
        val param = Bundle().apply {
            putString("content", eventParam)
            putString("action", "click")
            putString("trigger", trigger)
        }
        EventLogger.logEvent(param, "qr")
        // The intent starts empty and each branch sets its action plus data, type or extras; no
        // branch names a target component, so the system picks the receiving app.
        val intent = Intent()
        when (qrContent) {
            is UrlContent -> {
                with(intent) {
                    action = Intent.ACTION_VIEW
                    // A null url gives null data; data and type are set in one call because
                    // setting only the data would clear the type.
                    setDataAndType(qrContent.url?.toUri(), "text/html")
                }
            }
            is SmsContent -> {
                with(intent) {
                    action = Intent.ACTION_SENDTO
                    // orEmpty turns a missing number into a bare smsto: URI, so the messaging app
                    // opens with no recipient but with the message in sms_body.
                    data = "smsto:${qrContent.phoneNumber.orEmpty()}".toUri()
                    putExtra("sms_body", qrContent.message)
                }
            }
            is PhoneContent -> {
                with(intent) {
                    action = Intent.ACTION_DIAL
                    // A missing number gives a bare tel: URI, which opens the dialer with nothing
                    // filled in.
                    data = "tel:${qrContent.number.orEmpty()}".toUri()
                }
            }
            is CalendarContent -> {
                with(intent) {
                    action = Intent.ACTION_INSERT
                    data = CalendarContract.Events.CONTENT_URI
                    // The begin and end extras are added only when the times exist, and they are
                    // passed as epoch milliseconds.
                    qrContent.start?.let { start ->
                        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.timeInMillis)
                    }
                    qrContent.end?.let { end ->
                        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.timeInMillis)
                    }
                    // The remaining event fields are passed as they are, including null values.
                    putExtra(CalendarContract.Events.DESCRIPTION, qrContent.description)
                    putExtra(CalendarContract.Events.EVENT_LOCATION, qrContent.location)
                    putExtra(CalendarContract.Events.ORGANIZER, qrContent.organizer)
                    putExtra(CalendarContract.Events.STATUS, qrContent.status)
                    putExtra(CalendarContract.Events.TITLE, qrContent.summary)
                }
            }
            is EmailContent -> {
                with(intent) {
                    action = Intent.ACTION_SENDTO
                    val address = qrContent.address
                    // Subject and body are percent-encoded so that spaces, & or ? inside them
                    // cannot split the query; for example a&b becomes a%26b. The address is
                    // inserted without encoding.
                    val subject = Uri.encode(qrContent.subject)
                    val body = Uri.encode(qrContent.body)

                    data = "mailto:$address?subject=$subject&body=$body".toUri()
                }
            }
            is TextContent -> {
                with(intent) {
                    // Plain text goes to a web search as its full value.
                    action = Intent.ACTION_WEB_SEARCH
                    putExtra(SearchManager.QUERY, qrContent.value)
                }
            }
            is WebSearchContent -> {
                with(intent) {
                    action = Intent.ACTION_WEB_SEARCH
                    // The raw scanned value is the search query, not a parsed field.
                    putExtra(SearchManager.QUERY, qrContent.rawValue)
                }
            }
            is MapContent -> {
                with(intent) {
                    action = Intent.ACTION_VIEW
                    // Coordinates go straight into a geo URI; latitude 35.6 and longitude 139.7
                    // give geo:35.6,139.7.
                    data = "geo:${qrContent.latitude},${qrContent.longitude}".toUri()
                }
            }
            is ContactContent -> {
                with(intent) {
                    action = Intent.ACTION_INSERT
                    // It sets a type and no data, which opens the insert-contact screen with the
                    // extras below filled in.
                    type = ContactsContract.Contacts.CONTENT_TYPE
                    putExtra(Insert.NAME, qrContent.name)

                    // Only the first address is passed; an address with no type is filed as other.
                    qrContent.addresses.firstOrNull()?.let {
                        putExtra(Insert.POSTAL, it.value)
                        putExtra(
                            Insert.POSTAL_TYPE,
                            when (it.type) {
                                AddressType.HOME -> StructuredPostal.TYPE_HOME
                                AddressType.WORK -> StructuredPostal.TYPE_WORK
                                null -> StructuredPostal.TYPE_OTHER
                            }
                        )
                    }

                    // List(3) with getOrNull pads to three slots with null, so destructuring never
                    // fails on short lists: two emails fill primary and secondary and skip
                    // tertiary, and a fourth email onward is dropped.
                    val (email, secondaryEmail, tertiaryEmail) = List(3) { qrContent.emails.getOrNull(it) }
                    email?.let {
                        putExtra(Insert.EMAIL, it.value)
                        putExtra(Insert.EMAIL_TYPE, ContactTypeMapper.emailType(it.type))
                    }
                    secondaryEmail?.let {
                        putExtra(Insert.SECONDARY_EMAIL, it.value)
                        putExtra(Insert.SECONDARY_EMAIL_TYPE, ContactTypeMapper.emailType(it.type))
                    }
                    tertiaryEmail?.let {
                        putExtra(Insert.TERTIARY_EMAIL, it.value)
                        putExtra(Insert.TERTIARY_EMAIL_TYPE, ContactTypeMapper.emailType(it.type))
                    }

                    // Phone numbers use the same three-slot padding, so any beyond the third are
                    // dropped.
                    val (phone, secondaryPhone, tertiaryPhone) = List(3) { qrContent.phoneNumbers.getOrNull(it) }
                    phone?.let {
                        putExtra(Insert.PHONE, it.value)
                        putExtra(Insert.PHONE_TYPE, ContactTypeMapper.phoneType(it.type))
                    }
                    secondaryPhone?.let {
                        putExtra(Insert.SECONDARY_PHONE, it.value)
                        putExtra(Insert.SECONDARY_PHONE_TYPE, ContactTypeMapper.phoneType(it.type))
                    }
                    tertiaryPhone?.let {
                        putExtra(Insert.TERTIARY_PHONE, it.value)
                        putExtra(Insert.TERTIARY_PHONE_TYPE, ContactTypeMapper.phoneType(it.type))
                    }
                }
            }
        }

        // resolveActivity returns null when no installed app handles the intent; startActivity
        // would then throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            ToastUtils.showToast(activity, 2132019095)
        }
    }
}
