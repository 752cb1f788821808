// AnalyticsScreen: the screens that analytics events are logged for; each prints as its lower-case event name.
package com.valnotix.livedewarp.system

enum class AnalyticsScreen(private val eventName: String) {
    CAMERA("camera"),
    CLEANUP("cleanup"),
    CROP("crop"),
    DL("dl"),
    EDIT_FILENAME("edit_filename"),
    EDIT_TEXT("edit_text"),
    EXPORT_COMPLETED("export_completed"),
    EXPORT_PDF_PREPARE("export_pdf_prepare"),
    FILENAME_PRESET_EDIT("filename_preset_edit"),
    FILENAME_PRESET_SETTINGS("filename_preset_settings"),
    FOLDER("folder"),
    HANDWRITING_REMOVAL("handwriting_removal"),
    IMPORT_IMAGES("import_images"),
    IMPORT_OPTIONS("import_options"),
    LIBRARY("library"),
    OCR_LIST("ocr_list"),
    OCR_PURCHASE("ocr_purchase"),
    PAGE("page"),
    PREMIUM("premium"),
    SEARCH("search"),
    SEND_PC("send_pc"),
    SETTINGS("settings"),
    SETTINGS_ADVANCED_FEATURES("settings_advanced_features"),
    SETTINGS_BACKUP_OR_RESTORE("settings_backup_or_restore"),
    SETTINGS_LOCK_FOLDER("settings_lock_folder"),
    SHARE_LINK("share_link"),
    SHARE_LINK_EDIT("share_link_edit"),
    SHARE_LINK_MANAGE("share_link_manage"),
    SHARE_PDF_OPTIONS("share_pdf_options"),
    STORAGE_MANAGEMENT("storage_management"),
    TTS("tts");

    override fun toString(): String = eventName
}
