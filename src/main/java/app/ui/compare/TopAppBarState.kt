// The compare screen's top bar: whether it is shown and whether it draws its bottom border.
package app.ui.compare

data class TopAppBarState(
    val visible: Boolean,
    val hasBorder: Boolean,
)
