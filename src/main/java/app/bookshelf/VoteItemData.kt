/*
 * An answer option with its title, mutable vote count and selection.
 */
package app.bookshelf

data class VoteItemData(
    val title: String,
    var voteCount: Int,
    val isSelected: Boolean,
)
