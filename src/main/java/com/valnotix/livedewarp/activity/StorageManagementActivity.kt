/*
 * Shows how much space the trash, the cache folders and the kept ".origin" copies take, and lets
 * the user clear each of them. setUpBinding gets a view model tied to the activity's store and
 * binds it, onCreate reads the StorageEntry extra, and onStart starts one size load per category.
 * Each click handler logs analytics, then deletes inside a loading dialog and sets that category's
 * size to zero. The handlers and onStart share the view model's state values and jobs. onCreate
 * reads viewModel after super.onCreate, so setUpBinding must have run by then or the lateinit
 * access throws.
 */
package com.valnotix.livedewarp.activity

import alarm.TrashAlarm
import analytics.AmplitudeEvent
import analytics.AmplitudeLogger
import analytics.EntryLabels
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valnotix.livedewarp.system.AmplitudeScreens
import com.valnotix.livedewarp.system.EventLogger
import dagger.hilt.android.AndroidEntryPoint
import database.DatabaseProvider
import databinding.ActivityStorageManagementBinding
import dialog.LoadingDialogs
import events.ScreenViewEvents
import files.AppDirs
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.CleanTarget
import model.StorageEntry
import monitor.FreeSpaceMonitor
import storage.Loading
import storage.StorageManagementViewModel
import storage.StorageSize

@AndroidEntryPoint
class StorageManagementActivity : Hilt_StorageManagementActivity<ActivityStorageManagementBinding>() {

    companion object {
        // 화면 회전 시 onStart()의 크기 계산이 다시 실행되지 않도록 사용
        private val nonConfigToken = Object()

        /**
         * The entry is stored under "KEY_ENTRY", the same key onCreate reads back; the cast means
         * StorageEntry must be Parcelable.
         */
        fun createIntent(context: Context, entry: StorageEntry): Intent {
            return Intent(context, StorageManagementActivity::class.java).apply {
                putExtra("KEY_ENTRY", entry as Parcelable)
            }
        }
    }

    /**
     * Assigned in setUpBinding; every later method reads it.
     */
    lateinit var viewModel: StorageManagementViewModel
    lateinit var entry: StorageEntry

    @Inject
    lateinit var storageManagementAmplitudeLogger: AmplitudeLogger

    override fun setUpBinding() {
        // The view model comes from the activity's viewModelStore, so after a rotation the
        // recreated activity gets the same instance with its states and jobs intact.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(StorageManagementViewModel::class)
        AmplitudeScreens.enter(storageManagementAmplitudeLogger.screen)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.setActivity(this)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the extra is absent, so the activity must be started with the intent
        // built by createIntent.
        entry = IntentCompat.getParcelableExtra(intent, "KEY_ENTRY", StorageEntry::class.java)!!
        // savedInstanceState is non-null after a rotation or restore, so the "enter" event is
        // logged once per visit.
        if (savedInstanceState == null) {
            // Not recreated from a saved state
            EventLogger.log(
                bundleOf(
                    "action" to "enter",
                    "entry" to EntryLabels.label(entry),
                    "free_space" to viewModel.freeSpace.value
                ),
                "storage_management"
            )
        }
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed only for a configuration change, so
        // "exit" is logged once, matching the single "enter".
        if (isFinishing) {
            EventLogger.log(
                bundleOf(
                    "action" to "exit",
                    "entry" to EntryLabels.label(entry),
                    "free_space" to viewModel.freeSpace.value
                ),
                "storage_management"
            )
        }
        super.onDestroy()
    }

    override fun onRetainCustomNonConfigurationInstance(): Any = nonConfigToken
    override fun onStart() {
        super.onStart()
        // On a first launch the retained instance is null and differs from the token, so sizes
        // load; after a rotation the token comes back and the loads are skipped.
        if (lastCustomNonConfigurationInstance != nonConfigToken) {
            FreeSpaceMonitor.update()
            // Loading means a load is already running, so a second one is not started; the state
            // is set to Loading before the launch, and the job is kept so a clear handler can
            // cancel it.
            if (viewModel.trashState.value != Loading) {
                viewModel.trashMutableState.value = Loading
                viewModel.trashJob = viewModel.viewModelScope.launch {
                    viewModel.loadTrashSize()
                }
            }
            if (viewModel.cacheState.value != Loading) {
                viewModel.cacheMutableState.value = Loading
                // The external cache directories array can hold null entries for storage that is
                // not available; the cache clear handler drops them with filterNotNull.
                val cacheDirs = externalCacheDirs + cacheDir
                viewModel.cacheJob = viewModel.viewModelScope.launch {
                    viewModel.loadCacheSize(cacheDirs)
                }
            }
            if (viewModel.originalState.value != Loading) {
                viewModel.originalMutableState.value = Loading
                val dirs = listOf(AppDirs.imagesDir())
                viewModel.originalJob = viewModel.viewModelScope.launch {
                    viewModel.loadOriginalSize(dirs)
                }
            }
        }
    }

    fun onClickClearTrash() {
        // Screen view
        val entryFreeSpace = viewModel.freeSpace.value
        // The !! throws NullPointerException if the state or its size is null; the size is read at
        // click time and sent as the target space.
        val entryTargetSpace = viewModel.trashState.value?.size!!
        val screenViewEventProperties = ScreenViewEvents.create(entry, entryFreeSpace, entryTargetSpace, CleanTarget.TRASH)
        EventLogger.log(screenViewEventProperties.params, "storage_management")

        // User action
        storageManagementAmplitudeLogger.log(AmplitudeEvent.CLEAR_TRASH, "entry" to entry.name.lowercase(),
            "free_space" to viewModel.freeSpace.value,
            "target_space" to viewModel.trashState.value?.size!!)

        val message = getString(2132019069)
        LoadingDialogs.show(this, message, {
            val delay = coroutineScope { launch { delay(1000L) } }
            // Stops the trash size load started in onStart, which may still be running.
            viewModel.trashJob?.cancel()
            DatabaseProvider.get().pageDao().deleteAllTrashed()
            File(AppDirs.imagesDir(), "trash").deleteRecursively()
            // An existing alarm instance is reused if there is one. Its pending intent is
            // cancelled both in AlarmManager and on itself, then cleared so no trash alarm stays
            // scheduled.
            val alarm = TrashAlarm.instance ?: TrashAlarm(this@StorageManagementActivity)
            val pi = alarm.pendingIntent
            if (pi != null) {
                alarm.alarmManager.cancel(pi)
                pi.cancel()
            }
            alarm.pendingIntent = null
            // The size is set to zero directly, without scanning the folder again.
            viewModel.trashMutableState.value = StorageSize(0L)
            delay.join()
        }, {
        })
    }

    fun onClickClearCache() {
        // Screen view
        val entryFreeSpace = viewModel.freeSpace.value
        val entryTargetSpace = viewModel.cacheState.value?.size!!
        val screenViewEventProperties = ScreenViewEvents.create(entry, entryFreeSpace, entryTargetSpace, CleanTarget.CACHE)
        EventLogger.log(screenViewEventProperties.params, "storage_management")

        // User action
        storageManagementAmplitudeLogger.log(AmplitudeEvent.CLEAR_CACHE, "entry" to entry.name.lowercase(),
            "free_space" to viewModel.freeSpace.value,
            "target_space" to viewModel.cacheState.value?.size!!)

        val message = getString(2132017292)
        LoadingDialogs.show(this, message, {
            val delay = coroutineScope { launch { delay(1000L) } }
            viewModel.cacheJob?.cancel()
            // Only the children of each cache root are deleted, so the cache directories
            // themselves stay.
            val cacheDirs = (externalCacheDirs + cacheDir).filterNotNull()
            // listFiles returns null for a directory it cannot read; orEmpty turns that into no
            // children, so the loop skips it.
            val children = cacheDirs.flatMap { parent -> parent.listFiles()?.toList().orEmpty() }
            for (d in children) {
                d.deleteRecursively()
            }
            viewModel.cacheMutableState.value = StorageSize(0L)
            delay.join()
        }, {
        })
    }

    fun onClickClearOriginal() {
        // Screen view
        val entryFreeSpace = viewModel.freeSpace.value
        // Like the other handlers, the size is read before the dialog opens, so the logged target
        // space is the size shown when the user clicked.
        val entryTargetSpace = viewModel.originalState.value?.size!!
        val screenViewEventProperties = ScreenViewEvents.create(entry, entryFreeSpace, entryTargetSpace, CleanTarget.ORIGINAL)
        EventLogger.log(screenViewEventProperties.params, "storage_management")

        // User action
        storageManagementAmplitudeLogger.log(AmplitudeEvent.CLEAR_ORIGINAL, "entry" to entry.name.lowercase(),
            "free_space" to viewModel.freeSpace.value,
            "target_space" to viewModel.originalState.value?.size!!)

        val message = getString(2132017639)
        LoadingDialogs.show(this, message, {
            val delay = coroutineScope { launch { delay(1000L) } }
            viewModel.originalJob?.cancel()
            // Only the kept originals (".origin" copies) are deleted; the page images and the
            // directory tree stay. This also covers originals under the "trash" subfolder.
            for (file in AppDirs.imagesDir().walkTopDown().filter { it.isFile && it.name.endsWith(".origin") }) {
                file.delete()
            }
            // The size is reset to zero directly, without walking the tree again.
            viewModel.originalMutableState.value = StorageSize(0L)
            delay.join()
        }, {
        })
    }
}
