package imageproc

/** What the page-type classifier sees in the frame; the model's outputs come in this order. */
enum class OutputKey {
    NO_PAGE,
    ONE_PAGE_LANDSCAPE,
    ONE_PAGE_PORTRAIT_BOUND,
    TWO_PAGE_LANDSCAPE,
    TWO_PAGE_PORTRAIT,
}
