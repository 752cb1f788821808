package barcode.result

/** Kind of a contact's postal address. */
enum class AddressType { HOME, WORK }

/** Kind of a contact's email address. */
enum class EmailType { HOME, WORK }

/** Kind of a contact's phone number. */
enum class PhoneNumberType { WORK, HOME, FAX, MOBILE }

/** Kind of a phone-number payload. */
enum class PhoneType { WORK, HOME, FAX, MOBILE }

/** Value types kept only as raw text (MiscContent); the order is the one the QR event logging maps. */
enum class BarcodeValueType { DRIVER_LICENSE, ISBN, PRODUCT, WIFI, UNKNOWN }

/** The map-location payload under the name some callers use. */
typealias EmptyStatus = GeoPointInfo

/** The raw-text value types under the name some callers use (constants DRIVER_LICENSE, ISBN, PRODUCT, WIFI, UNKNOWN). */
typealias DataType = BarcodeValueType
