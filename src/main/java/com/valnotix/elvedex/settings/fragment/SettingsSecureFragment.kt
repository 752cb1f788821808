/*
 * Runs the secure settings screen, showing or enabling the PIN and biometric entries by whether an
 * encrypted PIN is stored and whether weak biometrics are available. Its context and layout
 * inflater carry the fragment's Hilt component. During attach, inject fills passcodeManager,
 * settingsHelper and secureHelper once. After that, onCreatePreferences adds the XML entries and
 * calls updatePreferenceStates. onResume repeats that update so changes made while the screen was
 * paused show up.
 */
package com.valnotix.elvedex.settings.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.preference.Preference
import com.valnotix.elvedex.settings.preference.ViewPreference
import android.content.ContextWrapper
import android.text.style.ImageSpan
import androidx.biometric.BiometricManager
import app.init.FragmentComponentImpl
import app.settings.LockFolderSettingsFragmentInjector
import core.SecureSettingsHelper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.Preconditions
import prefs.BasePreferenceFragment
import app.prefs.AppPrefs

class SettingsSecureFragment : BasePreferenceFragment() {

    lateinit var secureHelper: SecureSettingsHelper

    var hiltContextWrapper: ContextWrapper? = null

    /**
     * Set only when the wrapper is first built. It is true when Hilt's getContext fix is disabled,
     * and then getContext keeps returning the wrapper even after super.getContext() becomes null.
     */
    var contextReady: Boolean = false

    /**
     * Fragment.onAttach(Context) calls onAttach(Activity), so both overrides below run on one
     * attach; this flag makes the second inject() a no-op.
     */
    var injected: Boolean = false

    override fun initComponentContext() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? = when {
        super.getContext() != null || contextReady -> {
            initComponentContext()
            hiltContextWrapper
        }
        else -> null
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A wrapper left from an earlier attach must belong to this same activity; a fragment
        // carried over to a new activity fails this check.
        hiltContextWrapper?.let {
            Preconditions.checkState(
                FragmentComponentManager.findActivity(it) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
            )
        }
        initComponentContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        return superInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                superInflater,
                this
            )
        )
    }

    override fun inject() {
        if (!injected) {
            injected = true
            val entryPoint = generatedComponent() as LockFolderSettingsFragmentInjector as FragmentComponentImpl
            passcodeManager = entryPoint.passcodeManager()
            settingsHelper = entryPoint.settingsHelper()
            secureHelper = entryPoint.secureHelperProvider.get() as SecureSettingsHelper
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        secureHelper.attachPreferences(this)
        addPreferencesFromResource(2132279318)
        // Must follow addPreferencesFromResource, because updatePreferenceStates forces every
        // findPreference with !!, so a key missing from the XML throws.
        updatePreferenceStates()
        val saveToPhotoPreference: Preference = ViewPreference(requireContext())
        saveToPhotoPreference.layoutResource = 2131558882
        saveToPhotoPreference.isSelectable = false
        preferenceScreen.addPreference(saveToPhotoPreference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        secureHelper.attachView(this)
        requireActivity().setTitle(2132018859)
    }

    override fun onResume() {
        super.onResume()
        updatePreferenceStates()
    }

    fun updatePreferenceStates() {
        val securePin = AppPrefs.getEncryptedPin().orEmpty()
        val secured = securePin.isNotEmpty()
        // 0 is BiometricManager.BIOMETRIC_SUCCESS; any other code hides the biometric entry below.
        val bioAvailable = BiometricManager.from(passcodeManager.context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0
        val isUsingBio = AppPrefs.isBioAuthEnabled() == true
        findPreference<Preference>("settings_secure_create_password")!!.apply {
            // The create entry shows only without a PIN and the change entry below only with one,
            // so exactly one of the two is visible.
            isVisible = !secured
            if (!isUsingBio) {
                // Appends a warning icon to the end of the summary
                val defSummary = summary!!.toString().trim()
                // Example: a summary "Set a PIN " left by an earlier call trims to "Set a PIN" and
                // gets one space back, and the icon covers that space at index 9, so repeated
                // resumes do not pile up spaces.
                val alertIcon = ImageSpan(context, 2131231291)
                val spannableStr = SpannableString("$defSummary ")
                spannableStr.setSpan(
                    alertIcon,
                    spannableStr.length - 1,
                    spannableStr.length,
                    0
                )
                setSummary(spannableStr)
            }
        }
        findPreference<Preference>("settings_secure_change_password")!!.apply {
            isVisible = secured
        }
        findPreference<Preference>("settings_secure_delete_password")!!.apply {
            isEnabled = secured
        }
        findPreference<Preference>("settings_secure_use_bio_auth")!!.apply {
            // The biometric toggle appears only when the hardware check passed, and it can be used
            // only once a PIN exists.
            isVisible = bioAvailable
            isEnabled = secured
        }
    }
}
