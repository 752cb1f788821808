package com.valnotix.elvedex.premium

import Be.h_2
import De.b_2
import K.f_2
import Kb.l0_2
import S0.a_2
import Tg.t
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import collectors.AuthResultAction
import injection.InjectionListener
import j.m_2
import ui.ActivityAction
import ui.StudentAuthContent
import viewmodel.StudentAuthViewModel

/**
 * Component setup and view model lookup are done the same way as in the other premium activities.
 */
class StudentAuthActivity : m_2(), b_2 {

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var activityComponentManager: Be.b_2? = null

    lateinit var viewModel: StudentAuthViewModel

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(InjectionListener(this, 9))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Ai.b_2.e(this, super.defaultViewModelProviderFactory)

    override fun k(): Any {
        return componentManager().k()
    }

    // Lazily creates the component manager with double-checked locking.
    fun componentManager(): Be.b_2 {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = Be.b_2(this)
                }
            }
        }
        // The non-null assertion cannot fail here: the field is assigned under the lock and this
        // class never resets it.
        return activityComponentManager!!
    }

    fun initComponent(savedInstanceState: Bundle?) {
        // The base onCreate runs here, so this call must come first in onCreate; injection has
        // fired after it.
        super.onCreate(savedInstanceState)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)

        val provider = a_2(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = StudentAuthViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Same key format as ViewModelProvider's default, so a lookup by class alone gets this
        // same instance across configuration changes.
        viewModel = provider.K(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)

        // The content is set only after the view model exists.
        e.c_2.a(this, M0.c_2(862138302, StudentAuthContent(this, 1), true))

        // Results are only collected while the activity is at least started.
        val events = viewModel.events
        val action = AuthResultAction(this, null, 16)
        // Launched in lifecycleScope, so collection ends for good when the activity is destroyed.
        t.w(
            l0_2(3, events, action).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED),
            lifecycleScope,
        )

        f_2.b(onBackPressedDispatcher, null, ActivityAction(this, 0), 3)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            // Drops the reference so it does not outlive this activity.
            holder.b = null
        }
    }
}
