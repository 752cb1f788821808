/*
 * Runs the restore screen for a backup document passed in the intent extra KEY_INPUT_URI. In
 * onCreate the document goes to RestoreTask.loadInput on the IO dispatcher. A confirm in the start
 * state switches the layout to its waiting texts and restoring transition, then checks the file
 * name, free storage and file size, and only after all three pass runs RestoreTask.restore on the
 * IO dispatcher. A failed check shows an error code through ErrorCodeRunnable on the UI thread,
 * and onRestoreDone fills in the page count and full progress, then shows the end screen a second
 * later. Errors and the Hilt component are handled as in the backup screen.
 */
package com.valnotix.elvedex.backup

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.backup.ui.RestoreUiTask
import backupui.RestoreListener
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.PagePath
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.restore.binding.RestoreActivityBinding as ActivityRestoreBinding
import files.FileInfoReader
import files.StorageSpace
import app.activity.ActivityInjector as ContextAvailableListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth.view.AppLog as Logger
import restoretask.RestoreTask
import runnables.ErrorCodeRunnable
import storage.StorageStats
import java.io.PrintWriter
import java.io.StringWriter

class RestoreActivity : AppCompatActivity(), RestoreListener, GeneratedComponentManager<Any> {

    lateinit var binding: ActivityRestoreBinding
    lateinit var restoreTask: RestoreTask
    /**
     * Stays null until onCreate reads it, and both onCreate and startRestore unwrap it with !!.
     */
    var inputUri: Uri? = null

    // Set by the injector (ActivityInjector kind 5).
    var restoreController: Any? = null

    init {
        // The restore work needs only the activity, so it is built with it.
        restoreTask = RestoreTask(this)
    }

    /** Confirm button of the layout: a shown error opens its log, otherwise the restore starts. */
    fun onConfirmClick(error: Throwable?) {
        if (error != null) {
            showError(error)
        } else {
            startRestore()
        }
    }

    fun onCancelClick() = onBackPressed()

    fun onRestoreDone(pageCount: Int, totalCount: Int) {
        binding.setPageCount(pageCount)
        binding.setProgress(1f)
        // The end screen (done title, counts, hint, its button closing the screen) comes once the
        // restoring transition has played; it returns RESULT_OK, so the library shows the restored
        // folders.
        Handler(Looper.getMainLooper()).postDelayed(RestoreUiTask(pageCount, totalCount, 0, this), 1000L)
    }

    init {
        // Declared after restoreTask's init block, so construction builds the task first and then
        // registers the injector listener.
        addOnContextAvailableListener(ContextAvailableListener(this, 5))
    }

    ////////////////////////////////////////////////
    // override of AppCompatActivity
    ////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        injectAndCreate(savedInstanceState)

        try {
            // A NullPointerException while reading the extra is rethrown as IllegalStateException;
            // an absent extra instead yields null here and fails at the !! below.
            inputUri = intent.getParcelableExtra("KEY_INPUT_URI")
        } catch (e: NullPointerException) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        binding = DataBindingUtil.setContentView<ActivityRestoreBinding>(this, R.layout.activity_restore).apply {
            listener = this@RestoreActivity
        }
        val task = restoreTask
        val uri = inputUri!!
        // The coroutine runs in the lifecycle scope of the activity held by restoreTask, so it is
        // cancelled when that lifecycle is destroyed.
        task.activity.lifecycleScope.launch(Dispatchers.IO) {
            task.loadInput(uri, this@RestoreActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentHolder?.clear()
    }

    override fun onBackPressed() {
        // This prevents a user from leaving the screen, without waiting for the background operations to complete
        if (binding.restoreContainer.endState != R.id.end) {
            super.onBackPressed()
        }
    }

    fun showError(throwable: Throwable?) {
        val activity = restoreTask.activity
        if (throwable != null) {
            CrashReporter.getInstance().recordException(throwable)
            val writer = StringWriter()
            throwable.printStackTrace(PrintWriter(writer))
            PagePath.showErrorLog(activity, writer.toString())
            return
        }
        activity.startActivity(FeedbackMainActivity.createIntent(activity, null))
    }

    fun showErrorCode(errorCode: Int) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so any thread may call this.
        runOnUiThread(ErrorCodeRunnable(this, errorCode, 4))
    }

    fun startRestore() {
        // In the start state only a transition that has begun (progress above 0) acts; any other
        // state is treated as back, which is blocked in the end state.
        if (binding.restoreContainer.endState == R.id.start) {
            if (binding.restoreContainer.progress > 0f) {
                // The waiting texts and restoring transition are set before the checks below, so a
                // failed check leaves the screen in this state with its error code shown.
                binding.restoreMessage.setText(R.string.progress_bar_waiting_message)
                binding.confirmButton.setText(R.string.progress_bar_waiting)
                binding.restoreContainer.apply {
                    setTransition(R.id.restoring)
                    A()
                }
                val task = restoreTask
                val uri = inputUri!!
                // The start time is recorded only if a timer named restore already exists.
                val timer = EventLogger.timers["restore"]
                if (timer != null) {
                    timer.startTime = System.currentTimeMillis()
                }
                val activity = task.activity
                // The file info is read on the calling thread; a null result skips every check,
                // shows no error and starts nothing.
                val inputFile = FileInfoReader.read(activity, uri)
                if (inputFile != null) {
                    var canRestore = false
                    // Checks run in order and the first failure shows its code; endsWith with
                    // ignoreCase false is case-sensitive, so backup.vfz passes but backup.VFZ
                    // shows 1210.
                    if (!inputFile.name.endsWith(".vfz", false)) {
                        showErrorCode(1210)
                    } else if (StorageStats.getFreeStorage(task.activity) < 15.0f) {
                        showErrorCode(1100)
                    } else {
                        val totalSize = inputFile.size
                        Logger.log("[Restore]: total size: $totalSize bytes")
                        // The size, which the log line above reports in bytes, is passed with 2 to
                        // StorageSpace.isInsufficient, and a true result shows 1000.
                        if (StorageSpace.isInsufficient(2, totalSize)) {
                            showErrorCode(1000)
                        } else {
                            canRestore = true
                        }
                    }
                    if (canRestore) {
                        // Reached only when all three checks pass; the restore runs on the IO
                        // dispatcher in the activity's lifecycle scope.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            task.restore(this@RestoreActivity)
                        }
                    }
                }
            }
        } else {
            onBackPressed()
        }
    }

    ////////////////////////////////////////////////
    // Hilt component management
    ////////////////////////////////////////////////

    @Volatile
    var componentManager: ActivityComponentManager? = null

    var componentHolder: SavedStateHandleHolder? = null

    var injected = false

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    val lock = Any()

    /**
     * The lock and the second null check ensure that a single manager is created.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Runs AppCompatActivity.onCreate, so onCreate calls it before reading the intent or setting
     * the layout; a holder reporting invalid gets the default view-model creation extras.
     */
    fun injectAndCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentHolder = componentManager().getSavedStateHandleHolder().also { holder ->
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }
}
