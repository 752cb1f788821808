package app.translate

/** How a translate request ended: the translating app opened (or its older entry did), or the guide showed. */
enum class TranslateStatus { SUCCEED, FALLBACK_SUCCEED, FAILED }
