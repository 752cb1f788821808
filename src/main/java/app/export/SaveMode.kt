// How a processed page (handwriting removal) is saved: over the page, or as a new page beside it.
package app.export

enum class SaveMode {
    OVERWRITE,
    SAVE_AS_NEW,
}
