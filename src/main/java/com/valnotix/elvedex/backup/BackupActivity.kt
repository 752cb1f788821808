/*
 * Runs the backup screen: onCreate counts rows with PageCountQuery to decide whether the secure
 * folder is left out of the backup and shown in the layout, then asks BackupPrepareTask for the
 * targets, which come back through a callback into backupTargetInfo. The layout calls
 * onConfirmClick and onCancelClick, while showProgress, onBackupDone and onBackupFailed move the
 * bound step or error. A confirm in the ready state launches a document picker whose result goes
 * to ActivityResultHandler, and if launching fails the backup starts at once without a document.
 * Errors go to Crashlytics and are shown as a stack-trace log, and the Hilt part creates its
 * component manager once and clears the saved-state holder on destroy.
 */
package com.valnotix.elvedex.backup

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.room.util.performBlocking
import backupinfo.BackupTargetInfo
import backupprepare.BackupPrepareTask
import backuptask.BackupTask
import backupui.BackupListener
import backupui.BackupScope
import callbacks.PrepareErrorHandler
import com.valnotix.livedewarp.system.PagePath
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import common.CommonTask
import contracts.BackupDocumentContract
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dao.PageCountQuery
import app.camera.AppDatabase as BookshelfDatabaseProvider
import app.restore.binding.BackupActivityBinding as ActivityBackupBinding
import app.activity.ActivityInjector as ContextAvailableListener
import app.listeners2.ActivityResultHandler as BackupResultCallback
import listeners.SecureFolderClickListener
import java.io.PrintWriter
import java.io.StringWriter

class BackupActivity : AppCompatActivity(), BackupListener, GeneratedComponentManager<Any> {

    /**
     * Assigned in onCreate; every method that touches the layout relies on that having happened.
     */
    lateinit var binding: ActivityBackupBinding
    lateinit var backupPrepareTask: BackupPrepareTask
    lateinit var backupTask: BackupTask
    /**
     * Assigned only by the prepare callback in onCreate; the direct-start fallback in
     * onActionClicked reads it, so that callback must have run first.
     */
    lateinit var backupTargetInfo: BackupTargetInfo
    lateinit var commonTask: CommonTask

    init {
        // Property initializers and init blocks run in declaration order at construction, so the
        // injector listener is registered before the helpers below are built; it fires when the
        // activity's context becomes available.
        addOnContextAvailableListener(ContextAvailableListener(this, 4))
    }

    init {
        // The screen's helpers need only the activity, so they are built with it.
        backupPrepareTask = BackupPrepareTask()
        backupTask = BackupTask(this)
        commonTask = CommonTask(this)
    }

    // Set by the injector (ActivityInjector kind 4).
    var backupController: Any? = null
    var activityController: Any? = null
    var backupPrompt: Any? = null

    /** Confirm button of the layout: a shown error opens its log, otherwise the backup goes on. */
    fun onConfirmClick(error: Throwable?) {
        if (error != null) {
            showError(error)
        } else {
            onActionClicked()
        }
    }

    fun onCancelClick() = onBackPressed()

    /** The document was picked: the screen shows the writing progress. */
    fun showProgress() {
        binding.setStep(1)
        binding.setProgress(0f)
    }

    fun onBackupDone(pageCount: Int, size: Long) {
        binding.setPageCount(pageCount)
        binding.setSize(size)
        binding.setStep(2)
    }

    fun onBackupFailed(error: Throwable) {
        binding.setError(error)
        showError(error)
    }

    val requestCode = 1001
    /**
     * Registered in a field initializer during construction because a launcher must be registered
     * before the activity reaches STARTED, and registering later throws IllegalStateException; the
     * callback is cast to a callback of Uri?.
     */
    val activityResultLauncher =
        registerForActivityResult(BackupDocumentContract(4), BackupResultCallback(this, 4) as androidx.activity.result.ActivityResultCallback<android.net.Uri?>)

    ////////////////////////////////////////////////
    // override of AppCompatActivity
    ////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        injectAndCreate(savedInstanceState)

        // Must follow injectAndCreate, which runs the super onCreate; the binding's listener
        // variable points here, so its bound calls reach this activity.
        binding = DataBindingUtil.setContentView<ActivityBackupBinding>(this, R.layout.activity_backup).apply {
            listener = this@BackupActivity
        }
        val database = BookshelfDatabaseProvider.getInstance().pageDao().database
        // Runs the query synchronously while onCreate waits, and any count above zero sets isSet.
        // Example: a count of 0 gives scope ALL and a hidden container, while a count of 3 gives
        // EXCLUDE_SECURE_FOLDER and a visible one.
        val isSet = (performBlocking(database, true, false, PageCountQuery(2)) as Number).toInt() > 0

        val excludeSecureData = if (isSet) BackupScope.EXCLUDE_SECURE_FOLDER else BackupScope.ALL

        // Nothing here waits for the result callback, so backupTargetInfo may still be unset when
        // onCreate returns.
        backupPrepareTask.prepare(
            this,
            excludeSecureData,
            { backupTargetInfo ->
                this@BackupActivity.backupTargetInfo = backupTargetInfo
            },
            PrepareErrorHandler(7),
        )

        binding.displaySecureFolderContainer.let {
            it.setOnClickListener(SecureFolderClickListener(this, 18))
            // INVISIBLE, unlike GONE, keeps the container's space in the layout while it is
            // hidden.
            it.visibility = if (isSet) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentHolder?.clear()
    }

    override fun onBackPressed() {
        // This prevents a user from leaving the screen, without waiting for the background operations to complete
        if (binding.backupContainer.endState != R.id.end) {
            super.onBackPressed()
        }
    }

    fun onActionClicked() {
        // Acts only in the start state once the transition has progressed. Any other state is
        // handled like back, so it is blocked at the end state.
        // The ready state is the one the picker's result checks for too (ActivityResultHandler kind 4).
        if (binding.backupContainer.endState == R.id.backup_end) {
            // A progress above 0 means the transition has moved from its start, so a click before
            // that does nothing.
            if (binding.backupContainer.progress > 0f) {
                try {
                    // Opens the document picker with the suggested backup file name; the chosen
                    // document goes to the callback registered above.
                    activityResultLauncher.launch(backupTask.createBackupFileName())
                } catch (e: Exception) {
                    // If launching throws, for example when no app handles the picker, the screen
                    // is reset and the backup starts with a null document.
                    resetBackupUi()
                    backupTask.startBackup(this, backupTargetInfo, null)
                }
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * A non-null throwable is recorded in Crashlytics, its stack trace is rendered to text and
     * shown through PagePath.showErrorLog, and the method returns; null opens the feedback screen
     * instead.
     */
    fun showError(throwable: Throwable?) {
        val activity = commonTask.activity
        if (throwable != null) {
            CrashReporter.getInstance().recordException(throwable)
            val writer = StringWriter()
            throwable.printStackTrace(PrintWriter(writer))
            PagePath.showErrorLog(activity, writer.toString())
            return
        }
        activity.startActivity(FeedbackMainActivity.createIntent(activity, null))
    }

    fun resetBackupUi() {
        val container = binding.backupContainer
        // Puts the message and the confirm button back to the select-storage texts and switches
        // the container to the restoring transition.
        binding.backupMessage.setText(R.string.select_storage_info)
        binding.confirmButton.setText(R.string.select_storage)
        container.setTransition(R.id.restoring)
        container.A()
    }

    ////////////////////////////////////////////////
    // Hilt component management
    ////////////////////////////////////////////////

    @Volatile
    var componentManager: ActivityComponentManager? = null

    /**
     * Held from injectAndCreate until onDestroy clears it.
     */
    var componentHolder: SavedStateHandleHolder? = null

    var injected = false

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    val lock = Any()

    /**
     * Double-checked locking: the volatile field is read without the lock, and only a null read
     * takes the lock and checks again, so racing threads still create one manager.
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
     * Must be the first call in onCreate, since it runs AppCompatActivity.onCreate itself; a
     * holder reporting invalid is then given the default view-model creation extras.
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
