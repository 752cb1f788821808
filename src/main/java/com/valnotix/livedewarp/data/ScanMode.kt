package com.valnotix.livedewarp.data

/**
 * How the camera captures: one page, two facing pages of a book (left-to-right or right-to-left
 * order), the auto modes that pick single or two pages from what the detector sees, or a new image
 * for an existing page (RESCAN).
 */
enum class ScanMode {
    SINGLE_PAGE,
    TWO_PAGE_LTR,
    TWO_PAGE_RTL,
    AUTO,
    AUTO_SINGLE_PAGE,
    AUTO_TWO_PAGE_LTR,
    AUTO_TWO_PAGE_RTL,
    RESCAN,
    ;

    // Its JVM getter is renamed: isAuto() is the function below (the same answer).
    val isAuto: Boolean
        @JvmName("isAutoMode") get() = this == AUTO || this == AUTO_SINGLE_PAGE || this == AUTO_TWO_PAGE_LTR || this == AUTO_TWO_PAGE_RTL

    fun isAuto(): Boolean = isAuto

    fun isTwoPage(): Boolean =
        this == TWO_PAGE_LTR || this == TWO_PAGE_RTL || this == AUTO_TWO_PAGE_LTR || this == AUTO_TWO_PAGE_RTL

    /** Left page first. */
    fun isLeftToRight(): Boolean = this == TWO_PAGE_LTR || this == AUTO_TWO_PAGE_LTR
}
