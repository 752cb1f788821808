package com.valnotix.elvedex.premium

import Be.h_2
import De.b_2
import Qg.v0_2
import S0.a_2
import analytics.PremiumAmplitudeLogger
import analytics.PremiumPlanHandler
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.valnotix.livedewarp.system.AnalyticsTracker
import injection.InjectionListener
import j.m_2
import javax.inject.Inject
import ui.PlanInfoContent
import viewmodel.PlanInfoViewModel

class PremiumPlanInfoActivity : m_2(), b_2 {

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var activityComponentManager: Be.b_2? = null

    @Inject
    lateinit var handler: PremiumPlanHandler

    @Inject
    lateinit var premiumAmplitudeLogger: PremiumAmplitudeLogger

    lateinit var viewModel: PlanInfoViewModel

    var job: v0_2? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(InjectionListener(this, 7))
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
        return activityComponentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it runs the base onCreate, which triggers injection of the handler and
        // logger used below.
        initComponent(savedInstanceState)

        AnalyticsTracker.track(premiumAmplitudeLogger.event)
        val provider = a_2(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = PlanInfoViewModel::class
        // Local and anonymous classes have no qualified name, so no key can be built for them.
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Same key format as ViewModelProvider's default, so a lookup by class alone gets this
        // same instance across configuration changes.
        viewModel = provider.K(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)

        e.c_2.a(this, M0.c_2(1509635240, PlanInfoContent(this, 1), true))
        // Canceled is the result unless something replaces it before the activity finishes.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            // Drops the reference so it does not outlive this activity.
            holder.b = null
        }
    }

    fun initComponent(savedInstanceState: Bundle?) {
        // The base onCreate runs here; the component holder is fetched only afterwards.
        super.onCreate(savedInstanceState)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
        }
    }
}
