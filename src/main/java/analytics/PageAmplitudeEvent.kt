// PageAmplitudeEvent: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class PageAmplitudeEvent {
    CLEANUP,
    COPY_ALL,
    CROP,
    CUSTOM_ACTION,
    DELETE_PAGE,
    EXPORT_PDF,
    EXPORT_TXT,
    EXPORT_ZIP,
    MORE_ACTION,
    MOVE,
    RESCAN,
    SAVE_TO_GALLERY,
    SAVE_TO_GALLERY_COMPLETE,
    SCRIBBLE_ERASE,
    SHARE,
    SHARE_SELECT_DOCX,
    SHARE_SELECT_IMAGE,
    SHARE_SELECT_PDF,
    SHARE_SELECT_SAVE_TO_GALLERY,
    SHARE_SELECT_SEND_TO_PC,
    SHARE_SELECT_SHARE_LINK,
    SHARE_SELECT_TXT,
    SHARE_SELECT_ZIP,
    TRANSLATE;

    override fun toString(): String = name.lowercase(Locale.US)
}
