package app.init

import androidx.room.RoomDatabase
import app.actions.FlowActions
import app.auth.view.AppLog
import app.billing2.BillingManager
import app.billing2.PremiumBilling
import app.camera.AppDatabase
import app.common.DatabaseFactory
import app.common.PreferenceStore
import app.core.AppServices
import app.coroutines.callbacks.OcrTaskMonitor
import app.coroutines.callbacks.OcrWorkManager
import app.file.FileUtils
import app.firebase.AuthStateHolder
import app.flow.FilteredFlow
import app.flow.FlowOperator
import app.flowutil.FlattenedFlow
import app.jobs.StartupJobs
import app.json.JsonFileStore
import app.ocr.OcrErrorCodeRecorder
import app.ocr.OcrRepository
import app.pages.PageSorting
import app.premium3.AccountState
import app.report.CrashReporter
import app.runnables.BackgroundRunnables
import app.sort.CreationSortOrder
import app.storage.StorageUtils
import app.bookshelf.MappedFlow
import app.tasks.DatabaseCallbacks
import app.tasks.OcrErrorCodeLoadJob
import com.valnotix.livedewarp.Application
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.AppContextHolder
import com.valnotix.livedewarp.system.ChannelIOJobs
import com.valnotix.livedewarp.system.ChannelIOManager
import com.valnotix.livedewarp.system.migration.StepListener
import com.dordavel.channel.plugin.android.ChannelIO
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Initializes the components that need the migrated data.
 */
class PostMigrationInitializer(val application: Application) : StepListener {

    override fun execute2() {
        // Startup stops here when free space is from 0 up to 9,999,999. A negative reading does
        // not stop it. Nothing below is then created, including the database and billing.
        if (StorageUtils.getFreeSpace(true) in 0 until 10_000_000) {
            AppLog.log("[Application]: critically insufficient disk space...")
            return
        }
        AppLog.log("[Application]: initializing post-migration components...")

        AppLog.log("[BookshelfRepository]: initializing repository...")
        AppLog.log("[BookshelfRepository]: creating database...")
        // If the stored name is missing or matches no JournalMode constant, valueOf throws and
        // AUTOMATIC is used.
        val journalMode = try {
            RoomDatabase.JournalMode.valueOf(
                PreferenceStore.getPreferences().getString("DB_JOURNAL_MODE", "")!!
            )
        } catch (e: Exception) {
            RoomDatabase.JournalMode.AUTOMATIC
        }
        val databasePath = FileUtils.getDataDir().resolve("bookshelf.db").absolutePath
        AppDatabase.instance = DatabaseFactory.create(
            application,
            databasePath,
            DatabaseCallbacks(25, journalMode, application)
        )
        AppLog.log("[BookshelfRepository]: database created")

        val bookDao = AppDatabase.requireInstance().bookDao()
        val pageDao = AppDatabase.requireInstance().pageDao()
        // Each book has its own try block, so a failure in one book is recorded and the remaining
        // books are still checked.
        for (book in bookDao.getAllBooks()) {
            try {
                // Only the first and last numbers are checked. Three pages numbered 0, 1.5, 3 get
                // renumbered because the last should be 2. Pages numbered 0, 0.5, 2 are left
                // alone.
                val pages = PageSorting.sort(pageDao.getPagesAfter(book.id), CreationSortOrder.PAGE_NUM_ASC)
                // Renumber the pages when they are not numbered 0 to size - 1
                if (pages.isNotEmpty() &&
                    (pages.first().pageNo != 0f || pages.last().pageNo != pages.size - 1f)
                ) {
                    // Numbers are reassigned in sorted order, so the relative order of the pages
                    // does not change.
                    pages.forEachIndexed { index, page ->
                        page.pageNo = index.toFloat()
                    }
                    pageDao.updateAll(pages)
                    // 3 selects sorting the bookshelf pages by DATE_CREATED_ASC
                    PreferenceStore.getPreferences().edit().putInt("KEY_BOOKSHELF_PAGES_SORT", 3).apply()
                }
            } catch (e: Exception) {
                CrashReporter.getInstance().recordException(e)
            }
        }
        AppLog.log("[BookshelfRepository]: repository initialized")

        // The AppServices instance is replaced while holding AppServices.lock.
        synchronized(AppServices.lock) {
            AppServices.instance = AppServices()
        }
        AppContextHolder.application = application
        HandwritingRemovalForegroundService.resultReceiver = AppContextHolder.resultReceiver
        CoroutineScope(Dispatchers.IO).launch(block = StartupJobs(2, null, 5))

        // This is a double-checked lock on the companion, so at most one OcrRepository is created
        // even if another thread gets here too.
        if (OcrRepository.instance == null) {
            synchronized(OcrRepository.Companion) {
                if (OcrRepository.instance == null) {
                    OcrRepository.instance = OcrRepository()
                }
            }
        }
        if (OcrWorkManager.instance == null) {
            OcrWorkManager.instance = OcrWorkManager(application)
        }
        if (OcrTaskMonitor.instance == null) {
            val monitor = OcrTaskMonitor()
            OcrTaskMonitor.scope.launch(block = StartupJobs(2, null, 3))
            OcrTaskMonitor.instance = monitor
        }

        // If creating the store or launching the load throws, errorCodes is set to an empty map so
        // the recorder still has a value.
        try {
            OcrErrorCodeRecorder.store = JsonFileStore(
                File(application.applicationContext.filesDir, "ocr_error_reason.json"),
                com.dordavel.com.google.android.exoplayer2.extractor.mp3.a_2(18)
            )
            OcrErrorCodeRecorder.scope.launch(block = OcrErrorCodeLoadJob(2, null))
        } catch (e: Exception) {
            AppLog.log("[OcrErrorCodeRecorder] failed to init OcrErrorCodeRecorder due to " + e.message)
            OcrErrorCodeRecorder.errorCodes = LinkedHashMap()
        }

        if (BillingManager.instance == null) {
            synchronized(BillingManager.Companion) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager(application)
                }
            }
        }
        // The block above guarantees an instance exists, so this call has one to return.
        val billingManager = BillingManager.requireInstance()
        val billingListener = PremiumBilling.billingListener
        billingManager.listeners.add(billingListener)
        billingManager.notifyListener(billingListener)
        // The same account change stream feeds two separate collectors, and both run in
        // PremiumBilling.scope.
        val accountChanges = AccountState.changes()
        FlowOperator(3, MappedFlow(accountChanges, 5), FlowActions(2, null, 2))
            .launchIn(PremiumBilling.scope)
        FlowOperator(3, MappedFlow(accountChanges, 4), FlowActions(2, null, 3))
            .launchIn(PremiumBilling.scope)

        application.registerActivityLifecycleCallbacks(ChannelIOManager.lifecycleCallbacks)
        ChannelIO.initialize(application, false)
        ChannelIO.setPage("android")
        ChannelIO.setListener(ChannelIOManager.listener)
        Executors.newSingleThreadExecutor().execute(BackgroundRunnables(16))
        // This combines the user, premium state and ChannelIO locale through toAuthState. A change
        // in any one of them produces a new value.
        val authStates = FlowOperator(
            4,
            arrayOf(AuthStateHolder.user, PremiumBilling.state.asStateFlow(), ChannelIOManager.locale),
            ChannelIOManager::toAuthState
        )
        // distinctUntilChanged drops repeated equal states, so the steps below only run when the
        // state actually changes.
        val distinctAuthStates = FilteredFlow(MappedFlow(authStates, 12), 2).distinctUntilChanged()
        val authStateUpdates = FlowOperator(
            3,
            FlowOperator(3, distinctAuthStates, StartupJobs(2, null, 4)),
            FlowActions(2, null, 7)
        )
        FlowOperator(3, FlattenedFlow(FlowOperator(2, authStateUpdates, FlowActions(2, null, 8)), 4), ChannelIOJobs(2, null, 0))
            .launchIn(ChannelIOManager.scope)

        AppLog.log("[Application]: post-migration components initialization complete")
    }
}
