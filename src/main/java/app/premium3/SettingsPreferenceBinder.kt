/*
 * Sets up the preferences of a settings screen and handles the premium sign-in flow.
 * setupPreferences must run first, because it resolves the activity-scoped view model that the
 * header binding and the email collector read later. A click on the premium header calls signIn,
 * which hands openPremiumPage to AuthRepository.requireSignIn as its callback. openPremiumPage
 * then starts the premium screen and logs analytics events.
 */
package app.premium3

import android.content.Context
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.billing.flow.StudentAuthStates
import app.bundles.BundleFactory
import app.camera.LensSelectability
import app.common.PreferenceStore
import app.events.EventType
import app.extras.IntentExtras
import app.navigation.PremiumIntents
import app.preferences.AppPreferences
import app.preferences.AppSettings
import app.preferences.lensSelectability
import app.premium.CallbackHandler
import app.premium.ui.PremiumTicketsBinding
import app.purchases.firestore.AuthRepository
import app.settings.SettingsFragment2
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.settings.fragment.SettingsFragment
import com.valnotix.elvedex.settings.preference.SelectPreference
import com.valnotix.elvedex.settings.preference.ViewPreference
import kotlinx.coroutines.launch
import view.ViewBinder

class SettingsPreferenceBinder(
    activity: FragmentActivity,
    mFragment: Fragment,
    val analytics: AnalyticsHolder
) {

    val context: Context = activity
    val activity: FragmentActivity = activity
    val fragment: Fragment = mFragment
    /**
     * viewModels() scopes the view model to the activity, so fragments of the same activity share
     * one instance; it is only resolved in setupPreferences.
     */
    val viewModelDelegate: Lazy<StudentAuthStates> = activity.viewModels()
    /**
     * Reading this before setupPreferences runs throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StudentAuthStates

    fun setupPreferences(pref: SettingsFragment2) {
        viewModel = viewModelDelegate.value

        // Premium
        pref.findPreference<ViewPreference>("main_header_premium")?.let {
            it.H()
            it.clickListener = { signIn() }
            // The header's rows show through its binding, bound to this binder and its view model.
            it.viewBinder = ViewBinder { holder ->
                val binding = DataBindingUtil.getBinding<PremiumTicketsBinding>(holder.itemView)
                    ?: DataBindingUtil.bind<PremiumTicketsBinding>(holder.itemView)!!
                binding.setErrorData(this)
                binding.setTicketData(viewModel)
                // Tying the binding to the fragment's view lifecycle means observed data stops
                // updating the row once the view is destroyed.
                binding.lifecycleOwner = fragment.viewLifecycleOwner
                // Applies bound values at once, so a recycled row does not show the previous row's
                // data for a frame.
                binding.executePendingBindings()
            }
        }

        // Settings > Advanced > Camera Lens
        pref.findPreference<SelectPreference>("settings_camera_lens")?.let {
            val ctx = it.context
            // The lens choice is enabled for every selectability value except NOT_SELECTABLE.
            val cameraLensEnable = AppPreferences.lensSelectability() != LensSelectability.NOT_SELECTABLE
            it.K(cameraLensEnable)
            it.E(AppSettings.cameraLens())

            // The format string gets three localized labels, back, ultra wide and standard, as its
            // arguments.
            it.disabledSummary = if (it.i()) "" else ctx.getString(
                R.string.common_camera_lens_wide_angle,
                ctx.getString(R.string.common_back),
                ctx.getString(R.string.common_ultra_wide),
                ctx.getString(R.string.common_standard)
            )
        }

        //Settings > Advanced > Show Scan Guide
        pref.findPreference<SwitchPreferenceCompat>("settings_advanced_show_scan_guide")?.let {
            val ctx = it.context
            // The switch defaults to on when KEY_USE_SCAN_GUIDE has never been stored.
            it.O(PreferenceStore.preferences().getBoolean("KEY_USE_SCAN_GUIDE", true))
            it.J(ctx.getString(R.string.common_show_scan_guide))
            it.I(ctx.getString(R.string.common_show_scan_guide_desc))
            it.K(true)
        }

        // The collector runs in the fragment's lifecycle scope, not the view's, and it looks up
        // the account row again on each emission.
        fragment.lifecycleScope.launch {
            viewModel.scannedEmail.collect {
                pref.findPreference<Preference>("settings_account")?.let { emailPref ->
                    if (viewModel.isSignedId()) {
                        // When signed in, a blank email hides the row; for example, "" gives
                        // isVisible false.
                        emailPref.isVisible = it.isNotBlank()
                        emailPref.summary = it
                    } else {
                        emailPref.isVisible = false
                    }
                }
            }
        }
    }

    fun applySettingsTheme(pref: SettingsFragment2) {
        // The theme overlay is only applied when the fragment is a SettingsFragment.
        if (fragment is SettingsFragment) {
            pref.applyThemeOverlay(R.style.VfPreferenceThemeOverlay_SettingsMainFragment)
        }
    }

    fun signIn() {
        analytics.trackSettings(SettingsEvent.SIGN_IN)
        val callback = CallbackHandler { openPremiumPage() }
        AuthRepository.requireSignIn(activity, callback)
    }

    fun openPremiumPage() {
        analytics.trackSettings(SettingsEvent.PREMIUM_PAGE)
        val intent = PremiumIntents.create(activity)
        // Both extras record "setting" as the place the premium screen was opened from.
        IntentExtras.put(intent, "free_trial", "setting")
        IntentExtras.put(intent, "purchase", "setting")
        activity.startActivity(intent)
        // BundleFactory.of takes alternating keys and values, and the screen key is added
        // afterwards.
        val bundle = BundleFactory.of("type", EventType.CLICK.toString(), "source", "premium")
        bundle.putString("screen", "settings")
        Analytics2.logEvent(bundle, "gesture")
    }
}
