package camera

/**
 * What a shutter press captures: one page (NORMAL), two pages of an open book (the 2P modes; ADD
 * when they are added to a book being scanned, SCANNING while auto scan runs), or a new image for
 * an existing page (MODE_RESCAN).
 */
enum class CaptureMode {
    NORMAL,
    MODE_2P_STANDBY,
    MODE_2P_SCANNING,
    MODE_2P_STANDBY_ADD,
    MODE_2P_SCANNING_ADD,
    MODE_RESCAN,
    ;

    fun isTwoPage(): Boolean =
        this == MODE_2P_STANDBY || this == MODE_2P_SCANNING || this == MODE_2P_STANDBY_ADD || this == MODE_2P_SCANNING_ADD

    fun isSinglePage(): Boolean = this == NORMAL
}
