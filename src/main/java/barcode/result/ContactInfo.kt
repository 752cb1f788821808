/*
 * Groups a scanned contact's address, email and phone lists with an optional formatted name. The
 * lists may be empty but are never null.
 */
package barcode.result

import java.util.ArrayList

data class ContactInfo(
	val addresses: java.util.ArrayList<AddressInfo>,
	val emails: java.util.ArrayList<EmailInfo>,
	val phoneNumbers: ArrayList<PhoneNumberInfo>,
	val name: String?
) : ParsedContent {
    override fun toString(): String {
        return "ContactInfo(addresses=$addresses, emails=$emails, phoneNumbers=$phoneNumbers, name=$name)"
    }
}
