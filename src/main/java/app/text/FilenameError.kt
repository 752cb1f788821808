// The checks an export file name can be put through (validation.FilenameCheck):
// empty, starting with a period, too long, holding a character files may not have, or already taken.
package app.text

enum class FilenameError {
    FILENAME_EMPTY,
    STARTS_WITH_PERIOD,
    FILENAME_LENGTH,
    INVALID_CHAR,
    DUPLICATE,
}
