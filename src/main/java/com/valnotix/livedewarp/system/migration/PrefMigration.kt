/*
 * Lists preference migrations, with each entry holding the function to run for it.
 * PDF_FREE_QUOTA_3_TO_5_MIGRATION and NEW_BOTTOM_ACTION_ITEM_EDIT_OCR_TEXT carry empty lambdas, so
 * running them changes nothing. toKey turns an entry into a lowercase string.
 */
package com.valnotix.livedewarp.system.migration

import androidx.annotation.Keep

import java.util.Locale

@Keep
enum class PrefMigration(val onMigrate: () -> Unit) {
    PRIVACY_AND_TERMS_VERSION(::onMigratePrivacyAndTermsVersion),
    DEFAULT_SHUTTER_SOUND_POLICY(::onMigrateDefaultShutterSoundPolicy),

    PREVIEW_MODE_TO_USE_SCAN_GUIDE(::onMigratePreviewModeToUseScanGuide),
    DARK_MODE_TO_UI_DARK_MODE(::onMigrateDarkModeToUiDarkMode),
    PREFERENCES_SETTINGS(::onMigratePreferenceSettings),

    TWO_PAGE_LEFT_TO_RIGHT(::onMigrateTwoPageLeftToRight),
    RESET_PDF_EXPORT_QUALITY(::onMigratePdfExportQuality),

    INDIA_SHARE_FRIEND_PROMOTION_BANNER_CLOSED(::onMigrateIndiaShareFriendPromotionBannerClosed),
    NEW_BOTTOM_ACTION_ITEM_EDIT_OCR_TEXT({}),

    LANGUAGE_SYSTEM_MIGRATION(::onMigrationLanguageSystem),

    PDF_FREE_QUOTA_3_TO_5_MIGRATION({}),

    COMBINE_BOTTOM_ACTION_ITEMS_OF_PAGE_VIEW(::onMigrationCombineBottomActionItems),

    NEW_BOTTOM_ACTION_ITEM_HANDWRITING_REMOVAL(::onMigrationNewBottomActionItemHandwritingRemoval),
    FOLDER_VIEW_HANDWRITING_REMOVAL(::onMigrationFolderViewHandwritingRemoval),

    FOLDER_VIEW_ROTATE(::onMigrationFolderViewRotate),
    PAGE_VIEW_ROTATE(::onMigrationPageViewRotate);

    /**
     * Locale.US keeps the lowercasing independent of the device locale. For example,
     * DARK_MODE_TO_UI_DARK_MODE becomes "dark_mode_to_ui_dark_mode".
     */
    fun toKey(): String = name.lowercase(Locale.US)
}
