/*
 * Builds the main settings screen as a flat list of preference items, returned through the
 * createPreferenceItems override of BaseSettingsFragment. Headers and dividers group the rows.
 * Each row carries lambdas that read its current value from the default SharedPreferences, format
 * that value for display, or react to a tap. Switch rows write their new state straight back to
 * SharedPreferences, value and action rows open sub-screen fragments through navigateTo, and link
 * rows go through openLinkOrShowError, which checks connectivity before opening an in-app web
 * page. Most tap handlers then log a "gesture" analytics event tagged with screen "settings" and a
 * per-row source string.
 */
package com.valnotix.elvedex.settings.fragment

import analytics.GestureType
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import bundle.BundleBuilder
import career.CareerImageRunnable
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.valnotix.scanner.R
import com.valnotix.elvedex.common.CommonWebActivity
import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper
import databinding.PrItemPreferenceBinding
import items.ActionItem
import items.CustomViewItem
import items.DividerItem
import items.HeaderItem
import items.PreferenceItem
import items.SwitchItem
import items.ValueItem
import ocr.OcrQuotaRepository
import ocr.RemainingCountFlow
import premium.PremiumClickListener
import screens.AdvancedFeaturesFragment
import screens.BackupRestoreFragment
import screens.BaseSettingsFragment
import screens.DarkModeFragment
import screens.LanguageFragment
import screens.RemainingCountObserver
import screens.ScanDirectionFragment
import screens.ScanResolutionFragment
import ui.ResourceTints
import util.DeviceUtils
import java.util.Locale

/**
 * Top-level settings screen. It only supplies the toolbar title and the item list; rendering and
 * navigation come from BaseSettingsFragment.
 */
class SettingsMainFragment : BaseSettingsFragment() {

    override fun setupToolbar() {
        setToolbarTitle(R.string.settings, true)
    }

    /**
     * Builds a new list on each call, so every row reads its SharedPreferences value again through
     * its valueProvider rather than caching it here. The order of the add calls is the order the
     * rows appear in.
     */
    override fun createPreferenceItems(): ArrayList<out PreferenceItem> {
        val context = requireContext()
        val items = ArrayList<PreferenceItem>()

        // Premium item with a live OCR remaining count
        if (DeviceUtils.shouldShowPremium(requireContext())) {
            // Stays null unless the repository count is wrapped below; the safe call at the
            // observe step then skips observation.
            var remainingCount: LiveData<Int>? = null
            // Inflated with no parent and attachToParent false, so the detached root view can be
            // handed to CustomViewItem for the list to place.
            val binding = PrItemPreferenceBinding.inflate(LayoutInflater.from(context), null, false)
            binding.setOnPremiumClick(PremiumClickListener(this, context, 3))
            val itemPremiumView = binding.root
            items.add(CustomViewItem(itemPremiumView))
            requireSettingsActivity().m_settingsCallback
            if ("KEYS_OCR_REMAINING" == "KEYS_OCR_REMAINING") {
                // asLiveData turns the repository's remaining-count flow into LiveData, which
                // collects only while it has an active observer.
                remainingCount = RemainingCountFlow(OcrQuotaRepository.getInstance().remainingCount).asLiveData()
            }
            // The observer is given the premium row's binding, so each new count updates that
            // row's views and not some other view.
            remainingCount?.observe(this, RemainingCountObserver(binding))
        }

        items.add(HeaderItem(getString(R.string.share_action)))
        // The share row only delegates to handlePreferenceKey and, unlike the other rows, logs no
        // analytics event itself.
        ActionItem(getString(R.string.share_app)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            onClick = {
                handlePreferenceKey("KEYS_SHARE_APP")
            }
        }.let(items::add)
        items.add(DividerItem())

        items.add(HeaderItem(
            getString(R.string.camera_settings))
        )
        // The valueProvider reads false when the key has never been written, so auto-save starts
        // off.
        SwitchItem<Boolean>(getString(R.string.settings_auto_save_to_gallery)).apply {
            description = getString(R.string.description_auto_save_to_gallery)
            valueProvider = {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("KEY_SETTINGS_AUTO_SAVE_TO_GALLERY", false)
            }
            // The value passed in is inverted before it is stored: true stores false, false stores
            // true, and null stores false. The stored flag is therefore the opposite of the
            // callback argument.
            onChanged = { checked ->
                val enabled = if (checked == null) false else !checked
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("KEY_SETTINGS_AUTO_SAVE_TO_GALLERY", enabled)
                    .apply()
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "auto_save_to_gallery")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        SwitchItem<Boolean>(getString(R.string.settings_haptic)).apply {
            valueProvider = {
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_SETTINGS_HAPTIC", false)
            }
            onChanged = { checked ->
                val enabled = if (checked == null) false else !checked
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("KEY_SETTINGS_HAPTIC", enabled)
                    .apply()
                if (checked == false) {
                    // Vibrates only when the passed value is false, which is the case that stores
                    // true. Turning haptics on gives immediate feedback, and turning it off does
                    // not.
                    DeviceUtils.vibrate(requireContext())
                }
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "haptic")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        // This row never writes KEY_SETTINGS_SCAN_DIRECTION; a tap only navigates to
        // ScanDirectionFragment and logs the event.
        ValueItem(getString(R.string.setting_rotation), Int::class.java).apply {
            valueProvider = {
                PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_SETTINGS_SCAN_DIRECTION", 0)
            }
            // Maps 0 to portrait, 1 to landscape and 2 to auto rotate. Any other stored int shows
            // an empty string, and a missing key reads as 0, so it shows portrait.
            valueFormatter = {
                when (it) {
                    0 -> getString(R.string.portrait)
                    1 -> getString(R.string.landscape)
                    2 -> getString(R.string.auto_rotate)
                    else -> ""
                }
            }
            onClick = {
                ScanDirectionFragment().let(::navigateTo)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "scan_direction")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        ValueItem(getString(R.string.settings_scan_resolution), Int::class.java).apply {
            // Defaults to 2, so with nothing stored the row reads "high". Direction and dark mode
            // default to 0 instead.
            valueProvider = {
                PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_SETTINGS_SCAN_RESOLUTION", 2)
            }
            // Maps 0, 1 and 2 to low, medium and high; any other value shows an empty string.
            valueFormatter = {
                when (it) {
                    0 -> getString(R.string.low)
                    1 -> getString(R.string.medium)
                    2 -> getString(R.string.high)
                    else -> ""
                }
            }
            onClick = {
                ScanResolutionFragment().let(::navigateTo)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "scan_resolution")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)

        items.add(DividerItem())

        items.add(HeaderItem(
            getString(R.string.application_settings))
        )
        // With nothing stored the key reads 0 and the row shows "off"; 2 means follow the system.
        ValueItem(getString(R.string.dark_mode), Int::class.java).apply {
            valueProvider = {
                PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_SETTINGS_UI_DARK_MODE", 0)
            }
            // Maps 0 to off, 1 to on and 2 to system default; out-of-range values show an empty
            // string.
            valueFormatter = {
                when (it) {
                    0 -> getString(R.string.off)
                    1 -> getString(R.string.on)
                    2 -> getString(R.string.system_default)
                    else -> ""
                }
            }
            onClick = {
                DarkModeFragment().let(::navigateTo)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "dark_mode")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)

        ActionItem(getString(R.string.language_setting)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            onClick = {
                LanguageFragment().let(::navigateTo)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "language")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)

        items.add(DividerItem())

        items.add(HeaderItem(
            getString(R.string.additional_features))
        )
        ActionItem(getString(R.string.backup_and_restore)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            onClick = {
                BackupRestoreFragment().let(::navigateTo)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "backup_and_restore")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        ActionItem(getString(R.string.settings_advanced_features)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            onClick = {
                AdvancedFeaturesFragment().let(::navigateTo)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "advanced_features")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)

        items.add(DividerItem())

        items.add(HeaderItem(
            getString(R.string.contact_us))
        )
        // requireActivity throws if the fragment is detached, so the feedback dialog is shown only
        // from an attached host activity.
        ActionItem(getString(R.string.feedback_title)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            onClick = {
                FeedbackDialogHelper.showFeedbackDialog(requireActivity())
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "send_feedback")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        // The chat channel is only offered when the app language is Korean
        if (Locale.KOREAN.language == DeviceUtils.getAppLocale(requireContext()).language) {
            // The row is added only when the app locale reports Korean. On other locales the
            // contact section holds just the feedback row.
            ActionItem(getString(R.string.kakao_chat)).apply {
                iconRes = R.drawable.ic_open_new
                isActive = true
                // Hands the link string to any app that handles ACTION_VIEW. It skips the
                // connectivity check and the in-app web page used by openLinkOrShowError.
                onClick = {
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_kakao_chat))).let(::startActivity)
                    val analytics = requireAnalytics()
                    val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "kakaotalk")
                    bundle.putString("screen", "settings")
                    analytics.logEvent("gesture", bundle)
                }
            }.let(items::add)
        }

        items.add(DividerItem())

        items.add(HeaderItem(
            getString(R.string.privacy_and_terms))
        )
        ActionItem(getString(R.string.terms)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            onClick = {
                openLinkOrShowError(R.string.link_terms, R.string.terms)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "terms")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        ActionItem(getString(R.string.privacy_policy)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            onClick = {
                openLinkOrShowError(R.string.link_privacy, R.string.privacy_policy)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "privacy_policy")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        ActionItem(getString(R.string.open_source_licenses)).apply {
            iconRes = R.drawable.ic_keyboard_arrow_right
            isActive = true
            // Passes the tapped row's title to the licenses activity before starting it, so that
            // screen is titled like the row.
            onClick = {
                OssLicensesMenuActivity.setActivityTitle(it.title)
                startActivity(Intent(context, OssLicensesMenuActivity::class.java))

                if (Locale.getDefault().country == Locale.KOREA.country || Locale.getDefault().language == Locale.KOREA.language) {
                    // This check uses the default Locale, not the app locale used for the chat
                    // row. A match on either the Korea country or the Korean language is enough.
                    // The ImageView is never added to a layout here; it is passed to
                    // CareerImageRunnable, which is posted on the binding's root view to run 500
                    // ms after the licenses activity is started.
                    ImageView(this@SettingsMainFragment.context).let { v ->
                        v.setImageResource(R.drawable.career)
                        requireBinding().root.postDelayed(CareerImageRunnable(this@SettingsMainFragment, v, 6), 500L)
                    }
                }
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "licenses")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)

        items.add(DividerItem())

        items.add(HeaderItem(
            getString(R.string.information))
        )
        // The Unit value type means no stored value is read. The formatter ignores its argument
        // and always shows the creators string.
        ValueItem(
            getString(R.string.settings_creators),
            Unit::class.java
        ).apply {
            valueFormatter = {
                getString(R.string.valnotix)
            }
            onClick = {
                openLinkOrShowError(R.string.link_valnotix, R.string.valnotix)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "creators")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)
        ValueItem(
            getString(R.string.version_info),
            Unit::class.java
        ).apply {
            // Shows the app version name each time the row is formatted.
            valueFormatter = { DeviceUtils.getAppVersionName(context) }
            // Copies the same version string the row displays into a clipboard entry labelled
            // "version", then confirms with a toast.
            onClick = {
                val cb = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("version", DeviceUtils.getAppVersionName(context))
                cb.setPrimaryClip(clip)
                ResourceTints.showToast(context, R.string.version_copied)
                val analytics = requireAnalytics()
                val bundle = BundleBuilder.of("type", GestureType.nameOf(1), "source", "version_info")
                bundle.putString("screen", "settings")
                analytics.logEvent("gesture", bundle)
            }
        }.let(items::add)

        // Returned in insertion order, which is the on-screen order from top to bottom.
        return items
    }

    /**
     * Shared by the terms, privacy and creators rows. It resolves both string resources only when
     * a page is actually opened.
     */
    fun openLinkOrShowError(linkResId: Int, titleResId: Int) {
        if (DeviceUtils.isNetworkConnected(context)) {
            // Opens the link inside the app through CommonWebActivity, passing the resolved URL
            // and title strings.
            CommonWebActivity.createIntent(requireContext(), getString(linkResId), getString(titleResId))
                .let(::startActivity)
        } else {
            // With no network nothing is opened. The dialog's OK button has a null listener, so it
            // only dismisses the dialog, and the user must tap the row again to retry.
            AlertDialog.Builder(context)
                .setMessage(R.string.network_error)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

}
