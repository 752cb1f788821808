package folder

// What a folder opened from the library in a pick or export mode is asked to do with its pages
// (BookPageListFragment's KEY_FORWARDED_TASK).
enum class ForwardedTask {
    PDF_EXPORT,
    TXT_EXPORT,
    ZIP_EXPORT,
    PICK_SINGLE,
    PICK_MULTIPLE,
}
