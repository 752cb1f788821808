// Selection mode of a list screen: NONE, UNDECIDED (picking items for an action), or a pick mode.
package app.bookshelf

enum class SelectionMode {
    NONE,
    UNDECIDED,
    PICK_SINGLE,
    OCR,
}
