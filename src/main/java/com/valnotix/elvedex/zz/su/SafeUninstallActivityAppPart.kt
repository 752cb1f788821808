// The reached part of SafeUninstallActivity.java, which stays out of the build (nothing in this version starts the safe-uninstall guide; its body names another version's classes): the Hilt members the activity injector (app.activity.ActivityInjector kind 12) sets. Same class name and package, so callers are unchanged.
package com.valnotix.elvedex.zz.su

import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityController
import app.activity.ActivityInjector
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class SafeUninstallActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    /** Set by the activity injector. */
    lateinit var activityController: ActivityController

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 12))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
