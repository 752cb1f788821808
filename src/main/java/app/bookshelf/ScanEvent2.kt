// How a camera feature was asked for (a tap, auto scan, PPTP); logged as the lowercase name.
package app.bookshelf

enum class ScanEvent2 {
    CLICK,
    AUTO_SCAN,
    PPTP,
    ;

    override fun toString(): String = name.lowercase()
}
