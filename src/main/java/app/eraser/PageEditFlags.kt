// What the single-page edit screen (app.bookshelf.PageEditViewModel) has done to its page so far:
// the page image was updated, the page was moved to another folder.
package app.eraser

data class PageEditFlags(
    val pageUpdated: Boolean,
    val pageMoved: Boolean,
)
