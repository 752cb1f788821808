package dragselect

// Whether a drag selection selects the items it passes over or unselects them.
enum class DragSelectMode {
    SELECT,
    UNSELECT,
}
