/*
 * Dispatches activity-result and permission-result callbacks by the integer type given at
 * construction. It casts both target and the result to the pair that each type expects. Each of
 * the eight numbered branches (0 to 7) belongs to one screen or handler and updates its view
 * model, bindings, preferences or navigation. Any other type treats target as a callback that
 * receives picked URIs. If type, target and the launcher's result type do not match, the casts
 * throw a ClassCastException, so each launcher must be registered with the type that matches it.
 */
package app.listeners2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.anim.AnimatorEndListenerHolder
import app.common.PreferenceStore
import app.premium3.SettingsClickHandler
import app.settings.AppSettings
import app.sharelink.ShareLink
import app.storage.ImportUtils
import app.permission.PermissionResult
import app.storage.Permissions
import app.translate.SuggestionManager
import app.dialog2.ThemedDialogBuilder
import app.util3.AppUtils
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.system.AdConsentClickListener
import com.valnotix.livedewarp.system.AdConsentHelper
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import java.util.Arrays
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus

class ActivityResultHandler(val target: Any, val type: Int) : ActivityResultCallback<Any?> {

    /**
     * The o argument holds an ActivityResult for types 0, 1, 5 and 7, a nullable ActivityResult
     * for type 3, a PermissionResult for type 2, a nullable Uri for type 4 and a nullable Intent
     * for other types; type 6 ignores it.
     */
    override fun onActivityResult(o: Any?) {
        when (type) {
            0 -> {
                val activity = target as ExportPdfPrepareActivity
                val result = o as ActivityResult
                // The value -1 is the platform's RESULT_OK, so a cancelled editor leaves the pages
                // untouched.
                if (result.resultCode == -1) {
                    // The editor hands pages back through pdf_edit.dat; a null read becomes an
                    // empty list, and the screen then shows no pages.
                    val newPages: List<Page>? = ImportUtils.readPages("pdf_edit.dat")
                    val pages: Collection<Page> = newPages ?: emptyList()
                    val pagesList = ArrayList<Page>(pages)
                    val pageArray: Array<Page> = pagesList.toTypedArray()
                    val viewModel = activity.viewModel
                    // Arrays.equals compares the two arrays element by element with equals, so the
                    // same pages in a new order still count as edited.
                    activity.pagesEdited = !Arrays.equals(
                        pageArray,
                        viewModel.originalPages.toTypedArray()
                    )
                    activity.viewModel.pages.k(pagesList)
                    // A full refresh is needed because the list may have changed both its length
                    // and its order.
                    activity.adapter.notifyDataSetChanged()
                }
            }

            1 -> {
                val activity = target as ImportImageActivity
                val result = o as ActivityResult
                if (result.resultCode == -1) {
                    activity.viewModel.loadImages(true, null)
                }
            }

            2 -> {
                val activity = target as SplashActivity
                val permissionResult = o as PermissionResult
                // This is the granted path: no requested permission was denied.
                if (permissionResult.deniedPermissions.isEmpty()) {
                    // Notification settings are synced only when POST_NOTIFICATIONS was among the
                    // requested permissions, and the enabled flag is read again from the system
                    // rather than taken from the grant map.
                    if (permissionResult.grants.get("android.permission.POST_NOTIFICATIONS") != null) {
                        val enabled = Permissions.hasNotificationPermission(activity)
                        AppSettings.putBoolean("channel_default_id", enabled)
                        Analytics2.setUserProperty("app_notification", enabled.toString())
                        PreferenceStore.getPreferences().edit()
                            .putBoolean("channel_engagement_id", enabled).apply()
                        Analytics2.setUserProperty("survey_notification", enabled.toString())
                        Analytics2.logEvent(Bundle(), "notification")
                        Analytics2.logEvent(Bundle(), "notification")
                    }
                    // This continuation runs once consent is settled; it gets null when no prompt
                    // is needed and true when consent is set without a dialog, while the dialog
                    // buttons hand it to AdConsentClickListener instead.
                    val onConsentResult = AnimatorEndListenerHolder(activity, 14)
                    val now = Clock.System.now()
                    val twoYearsAgo =
                        now.minus(DateTimePeriod(years = 2), TimeZone.currentSystemDefault())
                    val consentTimestamp = PreferenceStore.getPreferences()
                        .getLong("KEY_CONSENT_TIMESTAMP_OF_SHOW_ADVERTISEMENT_PUSH", -1L)
                    val consentTime: Instant? =
                        if (consentTimestamp > 0L) Instant.fromEpochMilliseconds(consentTimestamp) else null
                    // No prompt when consent was recorded within the last two years
                    val showConsent: Boolean =
                        if (AppUtils.isAdPushAvailable(activity) && Permissions.hasNotificationPermission(activity)) {
                            // Example: with ad push available and notifications on, consent stored
                            // a year ago gives false, consent stored three years ago returns the
                            // channel_advertisement_id preference, and no stored timestamp (the -1
                            // default or 0) gives true.
                            if (consentTime != null) {
                                // The range is inclusive at both ends, so a timestamp exactly two
                                // years old still suppresses the prompt; a timestamp in the future
                                // falls outside the range and goes to the preference check.
                                if (consentTime in twoYearsAgo..now) {
                                    false
                                } else {
                                    PreferenceStore.getPreferences()
                                        .getBoolean("channel_advertisement_id", false)
                                }
                            } else {
                                true
                            }
                        } else {
                            false
                        }
                    if (!showConsent) {
                        onConsentResult.invoke(null)
                    } else if (AdConsentHelper.needsConsentDialog) {
                        ThemedDialogBuilder(activity).setTitle(2132018651).setMessage(2132018648)
                            .setCancelable(false)
                            .setPositiveButton(2132018650, AdConsentClickListener(activity, onConsentResult, 0))
                            .setNegativeButton(2132018649, AdConsentClickListener(activity, onConsentResult, 1))
                            .show()
                    } else {
                        AdConsentHelper.setConsent(true)
                        onConsentResult.invoke(true)
                    }
                }
                else
                {
                    // This is the denied path: it builds a message listing the denied permissions,
                    // one per line, separated by CRLF.
                    val deniedPermissions = permissionResult.deniedPermissions
                    val strArr = deniedPermissions.toTypedArray()
                    val binding = activity.binding
                    val sb = StringBuilder()
                    for (str in strArr) {
                        if (sb.length > 0) {
                            sb.append("\r\n")
                        }
                        if (str.startsWith("android.permission.")) {
                            // This drops the 19-character android.permission. prefix, so
                            // android.permission.CAMERA becomes CAMERA; other names are kept
                            // whole.
                            sb.append(str.substring(19))
                        } else {
                            sb.append(str)
                        }
                    }
                    binding.setMessage(sb.toString())
                    // If shouldShowRequestPermissionRationale is true for any denied permission,
                    // state code 2 is set; if it is true for none, state code 3 is set.
                    var shouldShowRequest: Boolean = false
                    for (str in strArr) {
                        if (activity.shouldShowRequestPermissionRationale(str)) {
                            shouldShowRequest = true
                            break
                        }
                    }
                    if (shouldShowRequest) {
                        activity.binding.setStateCode(2)
                    } else {
                        activity.binding.setStateCode(3)
                    }
                }
            }

            3 -> {
                val activity = target as FeedbackMainActivity
                // Here the result is nullable; a missing result, a code other than -1 or a missing
                // intent all leave the email field as it is.
                val result = o as ActivityResult?
                if (result != null) {
                    if (result.resultCode == -1) {
                        val intent: Intent? = result.data
                        if (intent != null) {
                            // The authAccount extra may be absent, in which case setText receives
                            // null.
                            val account = intent.getStringExtra("authAccount")
                            activity.binding.emailEdit.setText(account)
                        }
                    }
                }

            }

            4 -> {
                val activity = target as BackupActivity
                // A null Uri means nothing was picked, so no backup starts.
                val uri = o as Uri?
                if (uri != null) {
                    // The backup runs only when the motion layout has this end state and its
                    // progress is above zero; a result that arrives while the layout is at its
                    // start is dropped.
                    if (activity.binding.motionLayout.getEndState() == 2131361956) {
                        if (activity.binding.motionLayout.getProgress() > 0.0f) {
                            // The progress UI is shown before the task starts, with the activity,
                            // its backup target info and the chosen Uri.
                            activity.showProgress()
                            activity.backupTask.execute(
                                activity,
                                activity.backupTargetInfo,
                                uri
                            )
                        }
                    }
                }

            }

            5 -> {
                val handler = target as SettingsClickHandler
                val result = o as ActivityResult
                if (result.resultCode == -1) {
                    // On a successful return the welcomed flag is stored, and the started check
                    // stops SuggestionManager from being started twice.
                    AppSettings.putBoolean("KEY_SETTINGS_TRANSLATE_WELCOMED", true)
                    val host = handler.activity
                    val manager = SuggestionManager.INSTANCE
                    if (!manager.started) {
                        manager.started = true
                        manager.start(host)
                    }
                }
            }

            6 -> {
                val activity = target as ShareLinkCreateActivity
                // Type 6 acts whatever the result: it reports -1 to its own caller, finishes, and
                // then opens the manage screen from the application context.
                activity.setResult(-1)
                activity.finish()
                val intent = Intent(activity.getApplicationContext(), ShareLinkManageActivity::class.java)
                activity.startActivity(intent)
            }

            7 -> {
                val activity = target as ShareLinkViewActivity
                val result = o as ActivityResult
                val data = result.data
                // The child's code and data are forwarded unchanged to this activity's caller
                // before they are inspected.
                activity.setResult(result.resultCode, data)
                val resultCode = result.resultCode
                // Code 2 closes this screen as well; code 3 with data replaces the shown share
                // link, which becomes null if the extra is absent; any other code is only
                // forwarded.
                if (resultCode == 2) {
                    activity.finish()
                } else if (resultCode == 3 && data != null) {
                    val shareLink = data.getParcelableExtra<ShareLink>("KEY_SHARE_LINK")
                    activity.shareLink = shareLink
                    activity.binding.setShareLink(shareLink)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (List<Uri>) -> Unit
                val intent = o as Intent?
                if (intent != null) {
                    val result = ArrayList<Uri>()
                    // A multiple selection arrives in clipData, which takes priority over data; a
                    // single pick arrives in data.
                    val clipData = intent.clipData
                    if (clipData !== null) {
                        for (i in 0 until clipData.itemCount) {
                            result.add(clipData.getItemAt(i).uri)
                        }
                    } else if (intent.data !== null) {
                        result.add(intent.data!!)
                    }
                    // The callback runs for any non-null intent, with an empty list when neither
                    // source holds a URI; a null intent skips it.
                    callback.invoke(result)
                }
            }
        }
    }
}
