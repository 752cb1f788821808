/*
 * Settings screen host that inflates its data-bound layout and puts a tinted close icon on the
 * toolbar. When a back press would leave the screen, it logs one analytics event holding the
 * current value of each setting. The event is built only when no fragments are on the back stack,
 * so backing out of a nested settings page sends nothing. The normal back handling runs afterwards
 * in every case.
 */
package com.valnotix.elvedex.settings.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.util3.AppUtils2
import base.BackNavigationListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.scanner.R
import preferences.PreferenceProvider
import settingsbinding.ActivitySettingsBinding
import viewmodel.SettingsViewModel

open class SettingsActivity : AppCompatActivity() {

    lateinit var activityBinding: ActivitySettingsBinding
    lateinit var viewModel: SettingsViewModel

    /**
     * Back stack entry count that means no nested settings fragment is open.
     */
    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount == INITIAL_STATE) {
            val eventParams = Bundle().apply {

                // Maps a stored three-state setting to a label: 0 gives "off", 1 gives "on" and 2
                // gives "system"; the stored value must be one of these because it indexes the
                // array directly.
                fun Int.toSwitchString(): String {
                    val stateArray = arrayOf("off", "on", "system")
                    return stateArray[this]
                }

                putString("auto_save_to_gallery", PreferenceProvider.autoSaveToGallery(this@SettingsActivity).toString())
                putString("haptic", PreferenceProvider.haptic(this@SettingsActivity).toString())
                // Direction and resolution are also stored as indexes, so a stored 2 is reported
                // as "auto" or as "high".
                putString("scan_direction", arrayOf("portrait", "landscape", "auto")[PreferenceProvider.scanDirection(this@SettingsActivity)])
                putString("scan_resolution", arrayOf("low", "medium", "high")[PreferenceProvider.scanResolution(this@SettingsActivity)])
                putString("camera_api", if (PreferenceProvider.usesCamera2Api(this@SettingsActivity)) "2" else "1")
                putString("dark_mode", PreferenceProvider.darkMode(context = this@SettingsActivity).toSwitchString())
                putString("source", "settings")
                putString("screen", "settings")
            }
            FirebaseAnalytics.getInstance(this).logEvent("option", eventParams)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings)

        activityBinding.toolbar.navigationIcon =
            AppUtils2.getTintedDrawable(R.drawable.ds_ic_close, this, R.color.lb_toolbar_title)

        activityBinding.toolbar.setNavigationOnClickListener(
            BackNavigationListener(this))
    }
}
