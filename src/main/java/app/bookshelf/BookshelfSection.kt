// Sections of the library's folder list: the user's folders, the sample documents, the generate row.
package app.bookshelf

enum class BookshelfSection {
    MY_DOCUMENTS,
    SAMPLE_DOCUMENTS,
    GENERATE,
}
