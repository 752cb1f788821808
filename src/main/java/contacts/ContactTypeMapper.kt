package contacts

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import barcode.result.EmailType
import barcode.result.PhoneNumberType

/** Maps the kinds of a scanned contact's entries to the contacts provider's type constants. */
object ContactTypeMapper {
    @JvmStatic
    fun emailType(type: EmailType?): Int = when (type) {
        EmailType.HOME -> Email.TYPE_HOME
        EmailType.WORK -> Email.TYPE_WORK
        null -> Email.TYPE_OTHER
    }

    @JvmStatic
    fun phoneType(type: PhoneNumberType?): Int = when (type) {
        PhoneNumberType.HOME -> Phone.TYPE_HOME
        PhoneNumberType.WORK -> Phone.TYPE_WORK
        PhoneNumberType.FAX -> Phone.TYPE_FAX_WORK
        PhoneNumberType.MOBILE -> Phone.TYPE_MOBILE
        null -> Phone.TYPE_OTHER
    }
}
