/*
 * Holds one contact phone number with an optional work, home, fax or mobile type.
 */
package barcode.result

data class PhoneNumberInfo(val value: String?, val type: PhoneNumberType?) {
    override fun toString(): String {
        return "PhoneNumber(value=$value, type=$type)"
    }
}
