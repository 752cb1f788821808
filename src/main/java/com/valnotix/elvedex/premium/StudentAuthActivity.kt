/*
 * Runs the student authentication screen in Compose and turns the view model's result events into
 * the activity result. onCreate brings up the Hilt component and saved-state holder, fetches
 * StudentAuthViewModel from this activity's store under the default key, renders
 * StudentAuthContent, then collects resultEvents. Within this class the screen finishes only from
 * that collector, and the back button calls viewModel.cancel() instead of closing the activity.
 */
package com.valnotix.elvedex.premium

import androidx.activity.addCallback
import androidx.activity.compose.setContent
import app.billing.flow.StudentAuthViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

class StudentAuthActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    lateinit var viewModel: StudentAuthViewModel

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(ActivityInjector(this, 9))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    // Lazily creates the component manager with double-checked locking.
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)

        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = StudentAuthViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Same key form as a plain lookup by class, so a lookup by class alone in this store
        // returns this same instance.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass)

        setContent { StudentAuthContent(this) }

        // Results are only collected while the activity is at least started.
        // -1 is a completed check (RESULT_OK), 0 a cancelled or closed one; either ends the screen.
        val events = viewModel.resultEvents
        // Only -1 maps to RESULT_OK; 0, or any other value such as 1, ends the screen with
        // RESULT_CANCELED.
        val action: suspend (Int) -> Unit = { result ->
            setResult(if (result == -1) RESULT_OK else RESULT_CANCELED)
            finish()
        }
        // onEach sits before flowWithLifecycle, so the action runs only while collection is
        // active: below STARTED the upstream collection is cancelled and restarted on the next
        // start, and lifecycleScope ends it when the activity is destroyed.
        events.onEach(action).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).launchIn(lifecycleScope)

        // Bound to this activity's lifecycle, the enabled callback takes the back press in place
        // of the default finish, so leaving goes through viewModel.cancel().
        onBackPressedDispatcher.addCallback(this) { viewModel.cancel() }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }
}
