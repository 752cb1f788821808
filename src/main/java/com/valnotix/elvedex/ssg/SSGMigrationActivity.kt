/*
 * Screen that runs one data migration and reports a failure to Crashlytics and to PagePath's error
 * report. Hilt injection happens inside the super.onCreate call made by inject, through a context
 * listener, so the view model is ready before onCreate uses it. A job held in the companion lets a
 * screen recreated mid-migration take over the running job instead of starting a second one. The
 * job clears that reference when it ends.
 */
package com.valnotix.elvedex.ssg

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.databinding.SSGMigrationBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.livedewarp.system.PagePath
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import java.io.PrintWriter
import java.io.StringWriter
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import migration.SSGMigrationViewModel

class SSGMigrationActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Created lazily with double-checked locking on lock; Volatile makes the assignment visible to
     * other threads.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    var hiltState: SavedStateHandleHolder? = null
    val lock = Any()
    var injected = false
    /** Set by the injector (ActivityInjector kind 1). */
    var migrationController: Any? = null
    lateinit var binding: SSGMigrationBinding
    @Inject
    lateinit var viewModel: SSGMigrationViewModel

    /**
     * Injection runs once, when the context becomes available during super.onCreate in inject, so
     * viewModel is set before onCreate continues.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as SSGMigrationActivity_GeneratedInjector)
                    .injectSSGMigrationActivity(this)
            }
        }
    }

    /**
     * Records the exception, then passes the full stack-trace text to PagePath.reportError, using
     * the view model's bookViewModel as the host.
     */
    fun showError(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        PagePath.reportError(viewModel.bookViewModel as FragmentActivity, writer.toString())
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null)
                    componentManager = ActivityComponentManager(this)
            }
        }
        return componentManager!!
    }

    /**
     * Must run first in onCreate: super.onCreate fires the injection listener, and the saved-state
     * holder then gets default creation extras if it is invalid.
     */
    fun inject(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hiltState = componentManager().savedStateHandleHolder

        if (hiltState!!.isInvalid)
            hiltState!!.setExtras(defaultViewModelCreationExtras)

    }

    override fun onBackPressed() {
        // Back is ignored while the motion layout sits at progress 0.
        if (binding.motionLayout.progress > 0.0)
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, 2131558906)
        binding.setActivity(this)
        // A screen recreated while the migration runs takes it over instead of starting another.
        running?.let {
            // Pointing the job at this screen makes a later failure report here; the return skips
            // starting a new job.
            it.activity = this
            viewModel.bookViewModel = this
            return
        }
        val job = viewModel.migrationJob(activity = this)
        // Stored before launch so that a screen recreated while the job runs can find it.
        running = job
        GlobalScope.launch {
            val result = job.startAsync()
            // Cleared before the error is reported so the next screen starts a fresh migration.
            // job.activity is read at this point, so the error goes to the latest screen.
            running = null
            if (result.isFailure) {
                job.activity.showError(result.exceptionOrNull()!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hiltState?.clear()
    }

    companion object {
        const val REQUEST_CODE = 0

        /** The migration under way (null once it has ended), whichever screen it reports to. */
        @Volatile
        private var running: SSGMigrationViewModel.MigrationJob? = null
    }
}
