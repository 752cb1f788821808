/*
 * Turns taps and value changes on settings entries into actions and analytics events. Each call to
 * onSettingChanged compares the key with a fixed set of preference keys. The first match tracks an
 * event on one of the four screen trackers, may open a screen, dialog, system page or background
 * task, and usually records a click through logGestureEvent. Several list-style keys report a null
 * value for the plain event and a non-null value for the matching COMPLETE event, which also
 * becomes the gesture source. The activity and all four trackers are lateinit and must be assigned
 * before use; applyLanguage and restartApp set the app locales and relaunch the app, ending the
 * current process.
 */
package app.premium3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity
import app.actions.DefaultProvider
import app.actions2.DispatchingAction
import app.billing2.BackgroundTask
import app.billing2.PremiumBilling
import app.common.PreferenceStore
import app.dialog2.ThemedDialogBuilder
import app.listeners2.ActivityResultHandler
import app.listeners2.DialogClickHandler
import app.storage.MediaFiles
import app.translate.SuggestionManager
import app.util3.AppUtils
import app.view.UiUtils
import backup.BackupWorker
import feedback.Toasts
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.system.ActionCallback
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.ChannelTalkBoot
import com.valnotix.livedewarp.widget.dialog.ShareAppDialog
import com.valnotix.elvedex.common.CommonWebActivity
import com.valnotix.elvedex.translate.WelcomeActivity
import app.backup.DocumentKind
import app.backup.PinOperation
import input.ime.AndroidUtils
import androidx.core.os.bundleOf
import app.prefs.AppPrefs
import kotlin.system.exitProcess

class SettingsClickHandler {
    /**
     * Must be assigned before onSettingChanged or restartApp runs, or reading it throws
     * UninitializedPropertyAccessException; the translate, backup, restore and recover branches
     * also need it to be an AppCompatActivity.
     */
    lateinit var activity: FragmentActivity

    var lastKey: String? = null

    /**
     * Receives most top-level settings events through trackSettings; like the other three trackers
     * it is lateinit, so any branch that reaches an unassigned one throws.
     */
    lateinit var settingsAmplitudeLogger: OcrScreenTracker

    /**
     * Its screen is logged when the backup/restore entry is opened, and it records the backup and
     * restore actions themselves.
     */
    lateinit var settingsBackupOrRestoreAmplitudeLogger: ScreenEventLogger

    /**
     * Its screen is logged when the advanced features entry is opened, and it tracks the camera
     * API, recovery and preview toggles.
     */
    lateinit var settingsAdvancedFeaturesAmplitudeLogger: EditScreenTracker

    /**
     * Its screen is logged when the secure entry is opened, and it tracks PIN creation, change,
     * deletion and the biometrics toggle.
     */
    lateinit var settingsLockFolderAmplitudeLogger: SettingsScreenTracker

    /**
     * Tests the key against each known key in order and handles only the first match, returning
     * right after it; an unknown key does nothing. value may be null, and the list-style keys use
     * that to choose between their plain and COMPLETE events.
     */
    fun onSettingChanged(key: CharSequence, value: CharSequence?) {
        // Copying the property into a local val lets the later "activity is AppCompatActivity"
        // checks smart-cast, which a mutable property would not allow.
        val activity = activity
        if (key == "settings_experimental_translate") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.TRANSLATE)
            // While the welcomed flag is false, every tap opens the welcome screen and returns
            // without starting suggestions; nothing in this method sets that flag.
            if (!PreferenceStore.getPreferences().getBoolean("KEY_SETTINGS_TRANSLATE_WELCOMED", false)) {
                val launcher =
                    UiUtils.registerForActivityResult(
                        activity as AppCompatActivity,
                        "WELCOME",
                        ActivityResultHandler(this, 5)
                    )
                val intent = Intent(activity.applicationContext, WelcomeActivity::class.java)
                launcher.launch(intent)
                logGestureEvent("translate_guide", "settings")
                return
            }
            // The flag is set before start is called, so later taps skip the start even while the
            // first one is still running.
            if (!SuggestionManager.INSTANCE.started) {
                SuggestionManager.INSTANCE.started = true
                SuggestionManager.INSTANCE.start(activity)
            }
            logGestureEvent("translate", "settings")
            return
        }
        if (key == "settings_experimental_share_app") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.SHARE_WITH_FRIENDS)
            ShareAppDialog.show(activity, "setting")
            logGestureEvent("share_app", "settings")
            return
        }
        if (key == "settings_camera_auto_save_gallery") {
            settingsAmplitudeLogger.trackSettings(
                SettingsEvent.TOGGLE_SAVE_TO_GALLERY,
                Pair("value", value)
            )
            logGestureEvent("auto_save_to_gallery", "settings")
            return
        }
        if (key == "settings_camera_haptic") {
            settingsAmplitudeLogger.trackSettings(
                SettingsEvent.TOGGLE_SCAN_HAPTIC,
                Pair("value", value)
            )
            // Only the exact text "true" triggers the 50 ms vibration; "false" or null only logs.
            if (value != null && value == "true") {
                AppUtils.vibrate2(activity, 50L)
            }
            logGestureEvent("haptic", "settings")
            return
        }

        // For value "x" this tracks SCAN_DIRECTION_COMPLETE with value "x" and logs gesture source
        // "x" under screen "settings.scan_direction"; a null value logs the plain SCAN_DIRECTION
        // event with source "scan_direction".
        if (key == "settings_camera_rotation") {
            if (value != null) {
                settingsAmplitudeLogger.trackSettings(
                    SettingsEvent.SCAN_DIRECTION_COMPLETE,
                    Pair("value", value)
                )
                logGestureEvent(value.toString(), "settings.scan_direction")
                return
            }
            settingsAmplitudeLogger.trackSettings(SettingsEvent.SCAN_DIRECTION)
            logGestureEvent("scan_direction", "settings")
            return
        }

        if (key == "settings_camera_scan_resolution") {
            if (value != null) {
                settingsAmplitudeLogger.trackSettings(
                    SettingsEvent.SCAN_RESOLUTION_COMPLETE,
                    Pair("value", value)
                )
                logGestureEvent(value.toString(), "settings.scan_resolution")
                return
            }
            settingsAmplitudeLogger.trackSettings(SettingsEvent.SCAN_RESOLUTION)
            logGestureEvent("scan_resolution", "settings")
            return
        }
        // Same two-step pattern as the keys above, except that the gesture is logged before the
        // COMPLETE event is tracked.
        if (key == "settings_camera_two_pages_order") {
            if (value != null) {
                logGestureEvent(value.toString(), "settings.two_pages_order")
                settingsAmplitudeLogger.trackSettings(
                    SettingsEvent.TWO_PAGE_SCAN_ORDER_COMPLETE,
                    Pair("value", value)
                )
                return
            }
            settingsAmplitudeLogger.trackSettings(SettingsEvent.TWO_PAGE_SCAN_ORDER)
            logGestureEvent("two_page_orders", "settings")
            return
        }
        if (key == "settings_camera_lens") {
            if (value != null) {
                settingsAmplitudeLogger.trackSettings(
                    SettingsEvent.CAMERA_LENS_COMPLETE,
                    Pair("value", value)
                )
                logGestureEvent(value.toString(), "settings.camera_lens")
                return
            }
            settingsAmplitudeLogger.trackSettings(SettingsEvent.CAMERA_LENS)
            logGestureEvent("camera_lens", "settings")
            return
        }
        if (key == "settings_application_dark_mode") {
            if (value != null) {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.THEME_COMPLETE, Pair("value", value))
                // Maps to the AppCompat night modes: "off" is MODE_NIGHT_NO (1), "on" is
                // MODE_NIGHT_YES (2), and any other value is MODE_NIGHT_FOLLOW_SYSTEM (-1).
                if (value == "off") {
                    AppCompatDelegate.setDefaultNightMode(1)
                } else if (value == "on") {
                    AppCompatDelegate.setDefaultNightMode(2)
                } else {
                    AppCompatDelegate.setDefaultNightMode(-1)
                }
                logGestureEvent(value.toString(), "settings.dark_mode")
                return
            }
            settingsAmplitudeLogger.trackSettings(SettingsEvent.THEME)
            logGestureEvent("dark_mode", "settings")
            return

        }
        if (key == "settings_application_language") {
            if (value != null) {
                // The chosen value is handed to the OK handler, and cancel only closes the dialog;
                // because show() does not wait, the gesture and LANGUAGE_COMPLETE are logged even
                // if the user cancels.
                ThemedDialogBuilder(activity)
                    .setMessage(activity.getString(R.string.language_warning))
                    .setPositiveButton(
                        R.string.alert_ok,
                        app.actions2.DialogClickHandler(
                            4,
                            this,
                            value
                        )
                    )
                    .setNegativeButton(R.string.alert_cancel, null).show()
                logGestureEvent(value.toString(), "settings.language")
                settingsAmplitudeLogger.trackSettings(
                    SettingsEvent.LANGUAGE_COMPLETE,
                    Pair("value", value)
                )
                return
            }
            logGestureEvent("language", "settings")
            settingsAmplitudeLogger.trackSettings(SettingsEvent.LANGUAGE)
            return
        }
        if (key == "settings_application_storage_management") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.MANAGE_STORAGE)
            // Opens storage management with the SETTINGS entry point.
            activity.startActivity(
                StorageManagementActivity.createIntent(
                    activity,
                    model.StorageEntry.SETTINGS
                )
            )
            logGestureEvent("storage_management", "settings")
            return
        }
        if (key == "settings_secure") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.LOCK_FOLDER)
            // Opening the secure section logs the lock tracker's screen as a screen view in
            // addition to the settings event.
            Analytics.logScreen(settingsLockFolderAmplitudeLogger.screen.toString())
            logGestureEvent("security_setting", "settings")
            return
        }
        if (key == "settings_secure_create_password") {
            settingsLockFolderAmplitudeLogger.trackLockEvent(LockFolderEvent.LOCK_FOLDER_CREATE_PIN)
            val supportFragmentManager = activity.supportFragmentManager
            // Creating a PIN is gated by PremiumBilling with source "secure_folder" and entry
            // "settings"; what follows the gate is left to the DispatchingAction passed in, and
            // this branch logs no gesture.
            PremiumBilling.requirePremiumWithDefaults(
                48,
                activity,
                supportFragmentManager,
                "secure_folder",
                "settings",
                DispatchingAction(this, 10)
            )
            return
        }
        if (key == "settings_secure_change_password") {
            settingsLockFolderAmplitudeLogger.trackLockEvent(LockFolderEvent.LOCK_FOLDER_CHANGE_PIN)
            // Change and delete both show the password prompt first; they differ in the
            // PinDialogHandler mode (0 versus 1) and in the callback passed in, and neither logs a
            // gesture.
            val pinHandler = PinDialogHandler(this, 0)
            BackupWorker.showPasswordPrompt(activity, ActionCallback(this, 7), pinHandler)
            return
        }
        if (key == "settings_secure_delete_password") {
            settingsLockFolderAmplitudeLogger.trackLockEvent(LockFolderEvent.LOCK_FOLDER_DELETE_PIN)
            val pinHandler = PinDialogHandler(this, 1)
            BackupWorker.showPasswordPrompt(activity, DefaultProvider(7), pinHandler)
            return
        }
        if (key == "settings_secure_use_bio_auth") {
            // The biometrics toggle is only tracked; no gesture event is logged.
            settingsLockFolderAmplitudeLogger.trackLockEvent(
                LockFolderEvent.LOCK_FOLDER_TOGGLE_USE_BIOMETRICS,
                Pair("value", value)
            )
            return
        }
        if (key == "settings_application_notification_fake") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.NOTIFICATION_SYSTEM_SETTINGS)
            val intent2 = Intent()
            // This action opens the system notification settings page for the package named in the
            // APP_PACKAGE extra.
            intent2.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent2.putExtra(
                "android.provider.extra.APP_PACKAGE",
                activity.packageName
            )
            intent2.putExtra(
                "android.provider.extra.CHANNEL_ID",
                activity.applicationInfo.uid
            )
            activity.startActivity(intent2)
            logGestureEvent("notification_fake_settings", "settings")
            return
        }
        if (key == "settings_application_notification") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.NOTIFICATION_SETTINGS)
            logGestureEvent("notification_settings", "settings")
            return
        }
        if (key == "settings_application_notification_default") {
            if (value != null) {
                // toBooleanStrictOrNull accepts only exactly "true" or "false", so "True" or "1"
                // gives null and the branch returns without logging.
                val bool = value.toString().toBooleanStrictOrNull()
                if (bool != null) {
                    val status = bool
                    settingsAmplitudeLogger.trackSettings(
                        SettingsEvent.TOGGLE_GENERAL_NOTIFICATION,
                        Pair("value", status)
                    )

                    // Besides the tracker event, the status is logged as a "notification" event
                    // with type "general"; the advertisement key below does the same with type
                    // "event".
                    Analytics.logEvent(bundleOf("type" to "general", "status" to status), "notification")
                    return
                }
                return
            }
            return
        }
        if (key == "settings_application_notification_advertisement") {
            if (value != null) {
                val bool2 = value.toString().toBooleanStrictOrNull()
                if (bool2 != null) {
                    settingsAmplitudeLogger.trackSettings(
                        SettingsEvent.TOGGLE_EVENT_NOTIFICATION,
                        Pair("value", bool2)
                    )

                    Analytics.logEvent(bundleOf("type" to "event", "status" to bool2), "notification")
                    return
                }
                return
            }
            return
        }
        if (key == "settings_additional_scan_qr_codes") {
            settingsAmplitudeLogger.trackSettings(
                SettingsEvent.TOGGLE_QR_SCAN,
                Pair("value", value)
            )
            logGestureEvent("qr_scan_enabled", "settings")
            return
        }
        if (key == "settings_additional_backup_restore") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.BACKUP_OR_RESTORE)
            Analytics.logScreen(settingsBackupOrRestoreAmplitudeLogger.screen.toString())
            logGestureEvent("backup_and_restore", "settings")
            return
        }
        if (key == "settings_backup_backup") {
            // If the activity is not an AppCompatActivity, backup is neither started nor tracked.
            if (activity is AppCompatActivity) {
                settingsBackupOrRestoreAmplitudeLogger.logEvent(BackupOrRestoreEvent.BACKUP)
                // Media files are prepared before the backup starts, and the two calls keep that
                // order.
                MediaFiles.prepare(activity)
                BackupWorker.startBackup(activity)
                logGestureEvent("backup", "settings.backup_and_restore")
                return
            }
            return
        }
        if (key == "settings_backup_restore") {
            if (activity is AppCompatActivity) {
                settingsBackupOrRestoreAmplitudeLogger.logEvent(BackupOrRestoreEvent.RESTORE)
                val context: Context = activity
                // The restore dialog has only an OK button; the restore gesture is logged as soon
                // as the dialog is shown, not when OK is pressed.
                MaterialAlertDialogBuilder(context, 2132083153)
                    .setTitle(2132018810)
                    .setMessage(context.getString(2132018663))
                    .setPositiveButton(
                        R.string.alert_ok,
                        DialogClickHandler(
                            context,
                            10
                        )
                    )
                    .show()
                logGestureEvent("restore", "settings.backup_and_restore")
                return
            }
            return
        }
        if (key == "settings_additional_advanced") {
            settingsAmplitudeLogger.trackSettings(SettingsEvent.ADVANCED_FEATURES)
            Analytics.logScreen(settingsAdvancedFeaturesAmplitudeLogger.screen.toString())
            logGestureEvent("advanced_features", "settings")
            return
        }
        if (key == "settings_advanced_camera_api") {
            if (value != null) {
                settingsAdvancedFeaturesAmplitudeLogger.track(
                    AdvancedFeaturesEvent.CAMERA_API_COMPLETE, Pair("value", value)
                )

                // Only "v1" maps to "camera_api_1"; every other non-null value, including unknown
                // ones, is logged as "camera_api_2".
                logGestureEvent(if (value == "v1") "camera_api_1" else "camera_api_2", "settings.camera_api")
                return
            }
            settingsAdvancedFeaturesAmplitudeLogger.track(AdvancedFeaturesEvent.CAMERA_API)
            logGestureEvent("camera_api", "settings.advanced_features")
            return
        }
        if (key == "settings_advanced_recover") {
            if (activity is AppCompatActivity) {
                settingsAdvancedFeaturesAmplitudeLogger.track(AdvancedFeaturesEvent.RECOVER_LOST_PAGES)
                val string5 = activity.getString(R.string.recovering_pages_title)
                // The task runs in the activity's scope under the recovering title.
                // The last lambda receives the outcome (how many pages came back) and tells the
                // user, so the gesture below is logged when the task is launched, not when it finishes.
                AndroidUtils.runWithProgress(
                    activity,
                    string5,
                    BackgroundTask(2, null, 11)::run,
                    { recovered ->
                        if (recovered is Int) {
                            // getQuantityString picks the plural form by the count and formats it
                            // with the same count, so 3 recovered pages gives the plural text
                            // containing 3; an outcome that is not an Int shows nothing.
                            Toasts.show(activity, activity.resources.getQuantityString(R.plurals.recovered_pages, recovered, recovered), 0)
                        }
                    }
                )
                logGestureEvent("recover", "settings.advanced_features")
                return
            }
            return
        }
        if (key == "settings_advanced_explicit_focus") {
            settingsAdvancedFeaturesAmplitudeLogger.track(
                AdvancedFeaturesEvent.TOGGLE_AUTO_FOCUS, Pair("value", value)
            )

            logGestureEvent("autofocus_before_scanning", "settings")
            return
        }
        if (key == "settings_advanced_preview_touch_scan") {
            settingsAdvancedFeaturesAmplitudeLogger.track(
                AdvancedFeaturesEvent.TOGGLE_SCREEN_TAP_SCAN, Pair("value", value)
            )

            logGestureEvent("touch_scan", "settings")
            return
        }
        if (key == "settings_advanced_zoom_preview") {
            settingsAdvancedFeaturesAmplitudeLogger.track(
                AdvancedFeaturesEvent.ZOOM_PREVIEW, Pair("value", value)
            )

            logGestureEvent("zoom_preview", "settings")
            return
        }
        // The scan-guide toggle fails this check and so returns with nothing tracked or logged;
        // every key below is tested only for other keys.
        if (key != "settings_advanced_show_scan_guide") {
            if (key == "settings_contact_feedback") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.FEEDBACK)
                // Opens the feedback channel with the current activity; no screen of this app is
                // started here.
                ChannelTalkBoot.open(activity)
                logGestureEvent("send_feedback", "settings")
                return
            } else if (key == "settings_contact_biz") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.CONTACT_SALES)
                activity.startActivity(
                    CommonWebActivity.createIntent(
                        activity,
                        activity.getString(2132018838),
                        null
                    )
                )
                logGestureEvent("contact_biz", "settings")
                return
            } else if (key == "settings_contact_kakao") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.CONTACT_KAKAO)
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(activity.getString(2132018028))
                    )
                )
                logGestureEvent("kakaotalk", "settings")
                return
            } else if (key == "settings_agreements_terms") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.TERMS_OF_SERVICE)
                activity.startActivity(
                    CommonWebActivity.createIntent(
                        activity,
                        activity.getString(2132018987),
                        activity.getString(2132018985)
                    )
                )
                logGestureEvent("terms", "settings")
                return
            } else if (key == "settings_agreements_privacy") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.PRIVACY_POLICY)
                activity.startActivity(
                    CommonWebActivity.createIntent(
                        activity,
                        activity.getString(2132018983),
                        activity.getString(2132018981)
                    )
                )
                logGestureEvent("privacy_policy", "settings")
                return
            } else if (key == "settings_agreements_open_source") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.OPEN_SOURCE_LICENSES)
                // The title is set before the licenses screen is launched so that the opened
                // screen shows it.
                OssLicensesMenuActivity.setActivityTitle(activity.getString(2132018794))
                activity.startActivity(
                    Intent(activity, OssLicensesMenuActivity::class.java)
                )
                logGestureEvent("licenses", "settings")
                return
            } else if (key == "settings_information_creators") {
                // The creators and version entries only track and log; they open nothing.
                settingsAmplitudeLogger.trackSettings(SettingsEvent.DEVELOPER)
                logGestureEvent("creators", "settings")
                return
            } else if (key == "settings_information_version") {
                settingsAmplitudeLogger.trackSettings(SettingsEvent.VERSION)
                logGestureEvent("version_info", "settings")
            }
        }
    }

    /** The stored app language ("system" = follow the device), as the language dialog reads and sets it. */
    var currentLanguage: String
        get() = app.common.PreferenceStore.getPreferences().getString("settings_application_language", "system") ?: "system"
        set(value) {
            // apply() writes in the background, but later reads of the getter in the same process
            // already see the new value.
            app.common.PreferenceStore.getPreferences().edit().putString("settings_application_language", value).apply()
        }

    /** Applies [lang] (null = follow the device) and restarts the app in it. */
    fun applyLanguage(lang: String?) {
        // A null language clears the app locales so the device language is used; restartApp("")
        // then sets an empty list again, since an empty tag string parses to no locales.
        if (lang == null) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
            restartApp("")
        } else {
            // The string is passed on as language tags, so "en-US,fr" would set two locales in
            // that order.
            restartApp(lang)
        }
    }

    // Applies the chosen locale, then relaunches the app in a fresh task and ends the current process.
    fun restartApp(key: String) {
        // The locales are set before the relaunch so the new process starts with them.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(key))

        val context: Context = activity
        // The !! throws NullPointerException if the package has no launcher activity.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK only takes effect together with NEW_TASK; combined, they clear the activities
        // of the target task before the launcher activity starts.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        // The relaunch is handed to the system before the process is killed; reversing these two
        // lines would end the process before the start request is sent.
        context.startActivity(launchIntent)
        Process.killProcess(Process.myPid())
        // Reached only if killProcess returns without ending the process, and exits with status 2.
        exitProcess(2)
    }

    companion object {
        @JvmStatic
        fun logGestureEvent(source: String, screen: String?) {
            val type = EventType.CLICK
            val bundle = bundleOf("type" to type.toString(), "source" to source)
            // screen is put separately and may be null, in which case the bundle holds a null
            // "screen" entry.
            bundle.putString("screen", screen)
            Analytics.logEvent(bundle, "gesture")
        }

        @JvmStatic
        fun logPasswordSetting(type: PinOperation?) {
            AppPrefs.getEncryptedPin()
            // A null type is logged as the text "null", because Kotlin's toString on a nullable
            // value returns that string.
            Analytics.logEvent(bundleOf("type" to type.toString()), "password_setting")
        }
    }
}
