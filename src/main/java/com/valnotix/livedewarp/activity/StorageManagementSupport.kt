package com.valnotix.livedewarp.activity

import analytics.AmplitudeLogger
import app.bookshelf.FileSize
import app.bookshelf.ScanFlowViewModel
import app.databinding.StorageManagementBinding
import app.db.page.PageDao
import app.db.page.TrashManager
import com.valnotix.livedewarp.system.AnalyticsScreen
import com.valnotix.livedewarp.system.ListenerRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import storage.StorageSize
import java.io.File

// The storage-management screen's names for the parts of its view model (ScanFlowViewModel, the
// decompiled StorageManagementViewModel): free space, and the sizes of the trash, the cache and the
// kept originals with the jobs that measure them.

val ScanFlowViewModel.freeSpace: StateFlow<Long>
    get() = imageFlow

val ScanFlowViewModel.trashState: StateFlow<FileSize?>
    get() = searchFlow

val ScanFlowViewModel.trashMutableState: MutableStateFlow<FileSize?>
    get() = searchState

var ScanFlowViewModel.trashJob: Job?
    get() = jobA
    set(value) {
        jobA = value
    }

val ScanFlowViewModel.cacheState: StateFlow<FileSize?>
    get() = sortFlow

val ScanFlowViewModel.cacheMutableState: MutableStateFlow<FileSize?>
    get() = sortState

var ScanFlowViewModel.cacheJob: Job?
    get() = jobB
    set(value) {
        jobB = value
    }

val ScanFlowViewModel.originalState: StateFlow<FileSize?>
    get() = filterFlow

val ScanFlowViewModel.originalMutableState: MutableStateFlow<FileSize?>
    get() = filterState

var ScanFlowViewModel.originalJob: Job?
    get() = jobC
    set(value) {
        jobC = value
    }

private fun sizeOf(file: File): Long =
    if (!file.exists()) 0L else file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

/** Measures the trash (its files) into the trash state. */
suspend fun ScanFlowViewModel.loadTrashSize() {
    val size = withContext(Dispatchers.IO) { sizeOf(File(app.file.FileUtils.getElveDexDirectory(), "trash")) }
    trashMutableState.value = StorageSize(size)
}

/** Measures the cache folders into the cache state. */
suspend fun ScanFlowViewModel.loadCacheSize(dirs: Array<File?>) {
    val size = withContext(Dispatchers.IO) { dirs.filterNotNull().sumOf { sizeOf(it) } }
    cacheMutableState.value = StorageSize(size)
}

/** Measures the kept originals ("<page>.origin" files) into the originals state. */
suspend fun ScanFlowViewModel.loadOriginalSize(dirs: List<File>) {
    val size = withContext(Dispatchers.IO) {
        dirs.sumOf { dir -> dir.walkTopDown().filter { it.isFile && it.name.endsWith(".origin") }.sumOf { it.length() } }
    }
    originalMutableState.value = StorageSize(size)
}

/** The screen the logger logs for. */
val AmplitudeLogger.screen: AnalyticsScreen
    get() = source

var StorageManagementBinding.viewModel: ScanFlowViewModel?
    get() = null
    set(value) {
        setState(value)
    }

/** Deletes every trash entry for good (files and rows). */
@Suppress("UnusedReceiverParameter")
fun PageDao.deleteAllTrashed() {
    val db = app.camera.AppDatabase.get()
    TrashManager.deleteForever(ListenerRegistry.appContext, db.trashDao().getAllTrash(), "StorageManagementActivity")
}
