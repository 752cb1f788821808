package Kb

/** The search screen's tabs. */
enum class SearchTab {
    OVERVIEW,
    FOLDERS,
    OCR_TEXT,
}
