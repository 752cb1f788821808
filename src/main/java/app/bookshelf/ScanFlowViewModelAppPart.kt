// app/bookshelf/ScanFlowViewModel.java (the decompiled StorageManagementViewModel; it stays in the
// tree out of the build: its field types AuthStateFlow / StateFlowHolder / StateFlows / LaunchedJob
// are obfuscated coroutine names that exist nowhere) as the same class on kotlinx flows: free space
// and the free-space warning (app.storage.StorageUtils), and three sizes (trash, cache, kept
// originals: app.bookshelf.FileSize, null until measured) with the jobs that measure them.
package app.bookshelf

import app.storage.FreeSpaceWarningLevel
import app.storage.StorageUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ScanFlowViewModel : CombinedLiveDataViewModel() {
    /** Free bytes on the app's storage (shared by every instance). */
    @JvmField
    val imageFlow: StateFlow<Long> = StorageUtils.freeSpaceFlow

    /** The free-space warning level (shared by every instance). */
    @JvmField
    val labelFlow: StateFlow<FreeSpaceWarningLevel> = StorageUtils.storageWarningFlow

    /** The running size measurements: trash, cache, originals. */
    @JvmField
    var jobA: Job? = null

    @JvmField
    var jobB: Job? = null

    @JvmField
    var jobC: Job? = null

    /** Size of the trash. */
    @JvmField
    val searchState = MutableStateFlow<FileSize?>(null)

    @JvmField
    val searchFlow: StateFlow<FileSize?> = searchState.asStateFlow()

    /** Size of the cache. */
    @JvmField
    val sortState = MutableStateFlow<FileSize?>(null)

    @JvmField
    val sortFlow: StateFlow<FileSize?> = sortState.asStateFlow()

    /** Size of the kept original images. */
    @JvmField
    val filterState = MutableStateFlow<FileSize?>(null)

    @JvmField
    val filterFlow: StateFlow<FileSize?> = filterState.asStateFlow()
}
