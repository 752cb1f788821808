// A position in a list of items and the item at it, for screens that page through a list.
package app.bookshelf

/** Bound to its list with bindCurrentItem right after creation (see ViewModelFactory). */
class ItemPositionViewModel : PositionViewModel()
