/*
 * Shows the premium plan information screen in Compose. onCreate first runs initComponent, which
 * calls the framework onCreate and takes the saved-state holder from the lazily built component
 * manager. It then logs the screen, fetches PremiumPlanViewModel from this activity's store,
 * renders PlanInfoContent with the activity itself and presets a canceled result. onDestroy clears
 * the holder taken in initComponent.
 */
package com.valnotix.elvedex.premium

import analytics.AmplitudeLogger
import androidx.activity.compose.setContent
import app.billing.flow.PremiumPlanViewModel
import app.premium.PlanInfoController
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AnalyticsScreen
import kotlinx.coroutines.Job

import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

class PremiumPlanInfoActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    /** Set by ActivityInjector (kind 7): sign-in and purchase of the chosen plan. */
    lateinit var planInfoController: PlanInfoController

    /**
     * Another name for planInfoController; like the field, it throws
     * UninitializedPropertyAccessException if read before injection has set it.
     */
    val purchaseController: PlanInfoController
        get() = planInfoController

    /** Set by ActivityInjector (kind 7). */
    var planInfoAction: Any? = null

    val premiumAmplitudeLogger = AmplitudeLogger(AnalyticsScreen.PREMIUM)

    lateinit var viewModel: PremiumPlanViewModel

    var job: Job? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(ActivityInjector(this, 7))
    }

    /**
     * Wraps the framework's default factory in Hilt's activity factory, and the ViewModelProvider
     * in onCreate is built with this wrapper.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    // Lazily creates the component manager with double-checked locking.
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // between the first check and taking the lock; the @Volatile field makes that
                // write visible to other threads.
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)

        Analytics.logScreen(premiumAmplitudeLogger.source.toString())
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = PremiumPlanViewModel::class
        // qualifiedName is null for local and anonymous classes, so such a class fails here before
        // any lookup.
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is the default prefix plus the class name, the same form ViewModelProvider uses
        // for a lookup by class alone, so both kinds of lookup share one instance in this store.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass)

        setContent { PlanInfoContent(this) }
        // Canceled is what the caller receives unless a later setResult before finish replaces it.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        // Extras are supplied only when the holder reports itself invalid; a valid holder keeps
        // the extras it already has.
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    companion object {
        /** Opens the premium plan information screen. */
        @JvmStatic
        fun createIntent(context: android.content.Context): android.content.Intent =
            android.content.Intent(context, PremiumPlanInfoActivity::class.java)
    }
}
