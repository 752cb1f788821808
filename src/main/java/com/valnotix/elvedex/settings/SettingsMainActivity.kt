// The settings screen under the name its starters use (camera menu, library); the host that exists is
// settings/activity/SettingsActivity, joined here with the Hilt entry its injector (ActivityInjector kind 16) fills.
// RESERVED_KEY opens one page on start: the custom timer (camera's timer menu) or the PIN lock (library's PIN guide).
package com.valnotix.elvedex.settings

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.activity.ActivityInjector
import com.valnotix.elvedex.settings.activity.SettingsActivity
import com.valnotix.elvedex.settings.fragment.SettingsCustomTimerFragment
import com.valnotix.elvedex.settings.fragment.SettingsSecureFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class SettingsMainActivity : SettingsActivity(), GeneratedComponentManager<Any> {

    @Volatile
    var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    var injected = false

    /** Set by the injector. */
    var action: Any? = null

    init {
        // Injection runs when the context becomes available, before onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 16))
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera's timer menu asks for the custom timer page directly.
        if (savedInstanceState == null && intent.getStringExtra(RESERVED_KEY) == RESERVE_KEY_TIMER) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsCustomTimerFragment())
                .addToBackStack(null)
                .commit()
        }
        // The library's "create a PIN" guide asks for the PIN lock page.
        if (savedInstanceState == null && intent.getStringExtra(RESERVED_KEY) == RESERVE_KEY_SECURE) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsSecureFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    companion object {
        /** Read by starters before building the intent; the screen keeps no state of its own. */
        @JvmField
        val stability = 0

        const val RESERVED_KEY = "RESERVED_KEY"
        const val RESERVE_KEY_TIMER = "RESERVE_KEY_TIMER"
        const val RESERVE_KEY_SECURE = "RESERVE_KEY_SECURE"
    }
}
