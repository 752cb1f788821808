package barcode.result

/** Payload for value type 10: a map location. */
data class GeoPointInfo(
    val latitude: Double,
    val longitude: Double,
) : ParsedContent
