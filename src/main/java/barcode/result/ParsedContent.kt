package barcode.result

/** The decoded payload of a QR code, one class per value type. */
sealed interface ParsedContent
