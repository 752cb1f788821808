// The reached part of CustomMenuActivity.java, which stays out of the build (nothing in this version starts the custom-menu screen; its body names another version's classes): the Hilt members the activity injector (app.activity.ActivityInjector kind 10) sets. Same class name and package, so callers are unchanged.
package com.valnotix.elvedex.zz.cm

import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityInjector
import app.menu.MenuController
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class CustomMenuActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    /** Set by the activity injector. */
    lateinit var menuController: MenuController

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 10))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
