// What the page viewer shows of a page: the page, its image, or its OCR text (TWO_PAGE: a spread).
package app.bookshelf

enum class PageMode {
    PAGE,
    IMAGE,
    TEXT,
    TWO_PAGE,
}
