package app.pdf

/** Where the PDF export settings screen is: editing settings, exporting, or done. */
enum class PdfState {
    DEFAULT,
    EXPORTING,
    DONE,
}
