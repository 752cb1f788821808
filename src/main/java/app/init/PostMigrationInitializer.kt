/*
 * Brings up the app's data and service layer once migration is done, in a fixed order on the
 * calling thread: a free-space guard, opening the bookshelf database, repairing page numbers book
 * by book, then creating app-wide singletons for services, OCR, billing and Channel IO. Work that
 * can wait goes to coroutines or a background executor, so it continues after execute2 returns.
 * The order matters because later steps read what earlier ones set: the page repair needs
 * AppDatabase.instance, and the billing listener is added only after the billing manager exists.
 * The last step merges the signed-in user, billing state and Channel IO member hash into one
 * stream of auth states that drives further work.
 */
package app.init

import androidx.room.RoomDatabase
import app.actions.FlowActions
import app.auth.view.AppLog
import app.billing2.BillingService as BillingManager
import app.billing2.PremiumBilling
import app.camera.AppDatabase
import app.common.DatabaseFactory
import app.common.PreferenceStore
import app.core.AppServices
import app.coroutines.callbacks.OcrWorkManager as OcrTaskMonitor
import app.coroutines.callbacks.OcrWorkManager
import app.file.FileUtils
import app.firebase.AuthStateHolder
import app.jobs.StartupJobs
import app.ocr.JsonFileStore
import app.ocr.ErrorCodeStore as OcrErrorCodeRecorder
import app.ocr.OcrRepository
import app.sort.PageSorting
import app.premium3.AccountState
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.runnables.BackgroundRunnables
import app.sort.CreationSortOrder
import app.storage.StorageUtils
import app.bookshelf.MappedFlow
import app.tasks.DatabaseCallbacks
import com.valnotix.livedewarp.Application
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.ListenerRegistry as AppContextHolder
import com.valnotix.livedewarp.system.ChannelIOJobs
import com.valnotix.livedewarp.system.ChannelTalkBoot as ChannelIOManager
import com.valnotix.livedewarp.system.migration.StepListener
import com.dordavel.channel.plugin.android.ChannelIO
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * Initializes the components that need the migrated data.
 */
class PostMigrationInitializer(val application: Application) : StepListener {

    /**
     * Called as a migration step listener. On low disk space it returns before anything is
     * created, so every singleton set below stays unset for that run.
     */
    override fun execute2() {
        // The range is 0 to 9,999,999 inclusive: a reading of 5,000,000 stops here, while
        // 10,000,000 or any negative value passes.
        if (StorageUtils.getFreeSpace(true) in 0 until 10_000_000) {
            AppLog.log("[Application]: critically insufficient disk space...")
            return
        }
        AppLog.log("[Application]: initializing post-migration components...")

        AppLog.log("[BookshelfRepository]: initializing repository...")
        AppLog.log("[BookshelfRepository]: creating database...")
        // Reads the journal mode by enum name from preferences. "TRUNCATE" gives TRUNCATE. A
        // missing key (default empty string), a null value (the !! throws) or a non-name such as
        // "WAL" all throw and end up as AUTOMATIC.
        val journalMode = try {
            RoomDatabase.JournalMode.valueOf(
                PreferenceStore.getPreferences().getString("DB_JOURNAL_MODE", "")!!
            )
        } catch (e: Exception) {
            RoomDatabase.JournalMode.AUTOMATIC
        }
        val databasePath = FileUtils.getDataDir().resolve("bookshelf.db").absolutePath
        // Assigned here, before the DAOs are fetched, because requireInstance() below reads this
        // field.
        AppDatabase.instance = DatabaseFactory.create(
            application,
            databasePath,
            DatabaseCallbacks(25, journalMode, application)
        )
        AppLog.log("[BookshelfRepository]: database created")

        val bookDao = AppDatabase.requireInstance().bookDao()
        val pageDao = AppDatabase.requireInstance().pageDao()
        // Each book is repaired inside its own try, so a failing book is reported to Crashlytics
        // and the loop moves on to the next one.
        for (book in bookDao.getAllBooks()) {
            try {
                val pages = PageSorting.sort(pageDao.getPagesAfter(book.id), CreationSortOrder.PAGE_NUM_ASC)
                // Renumber the pages when they are not numbered 0 to size - 1
                if (pages.isNotEmpty() &&
                    (pages.first().pageNo != 0f || pages.last().pageNo != pages.size - 1f)
                ) {
                    // Only the two ends are checked. pageNo values [1, 2, 3] fail the first test
                    // and become [0, 1, 2]. [0, 1.5, 2] has first 0 and last 2 = size - 1, so it
                    // is left as is.
                    pages.forEachIndexed { index, page ->
                        page.pageNo = index.toFloat()
                    }
                    // Writes back every page of the book, not only the ones whose number changed.
                    pageDao.updateAll(pages)
                    // 3 selects sorting the bookshelf pages by DATE_CREATED_ASC
                    PreferenceStore.getPreferences().edit().putInt("KEY_BOOKSHELF_PAGES_SORT", 3).apply()
                }
            } catch (e: Exception) {
                CrashReporter.getInstance().recordException(e)
            }
        }
        AppLog.log("[BookshelfRepository]: repository initialized")

        // The assignment is made while holding AppServices.lock, and each run replaces any earlier
        // AppServices with a new one.
        synchronized(AppServices.lock) {
            AppServices.instance = AppServices()
        }
        AppContextHolder.appContext = application
        // The service's resultReceiver is copied from AppContextHolder.receiver now, so a receiver
        // replaced later in the holder is not seen by the service.
        HandwritingRemovalForegroundService.resultReceiver = AppContextHolder.receiver
        // Runs on Dispatchers.IO in a new scope that nothing here keeps, so execute2 does not wait
        // for it.
        CoroutineScope(Dispatchers.IO).launch(block = StartupJobs(2, null, 5))

        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner one stops two threads that both passed it from creating two repositories.
        if (OcrRepository.instance == null) {
            synchronized(OcrRepository.Companion) {
                if (OcrRepository.instance == null) {
                    OcrRepository.instance = OcrRepository()
                }
            }
        }
        // Created without a lock, and only when no instance is set yet.
        if (OcrWorkManager.instance == null) {
            OcrWorkManager.instance = OcrWorkManager(application)
        }
        if (OcrTaskMonitor.instance == null) {
            val monitor = OcrTaskMonitor(application)
            OcrTaskMonitor.scope.launch(block = StartupJobs(2, null, 3))
            OcrTaskMonitor.instance = monitor
        }

        try {
            // If building the store throws, the catch leaves an empty LinkedHashMap so later
            // lookups find no codes. An error inside load() happens in the launched coroutine and
            // is not caught by this try.
            OcrErrorCodeRecorder.fileContentManager = JsonFileStore(
                File(application.applicationContext.filesDir, "ocr_error_reason.json")
            )
            OcrErrorCodeRecorder.scope.launch { OcrErrorCodeRecorder.load() }
        } catch (e: Exception) {
            AppLog.log("[OcrErrorCodeRecorder] failed to init OcrErrorCodeRecorder due to " + e.message)
            OcrErrorCodeRecorder.ocrErrorCodeMap = LinkedHashMap()
        }

        // Same double-checked creation as for OcrRepository, locked on BillingManager.Companion.
        if (BillingManager.instance == null) {
            synchronized(BillingManager.Companion) {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager(application)
                }
            }
        }
        val billingManager = BillingManager.requireInstance()
        val billingListener = PremiumBilling.billingListener
        // The listener is added and then notified at once, so it gets the current billing state
        // immediately instead of waiting for the next change.
        billingManager.listeners.add(billingListener)
        billingManager.notifyListener(billingListener)
        val accountChanges = AccountState.changes()
        // Both mapped streams of account changes are collected in PremiumBilling.scope, which
        // keeps them running after this method returns.
        MappedFlow(accountChanges, 5).onEach(FlowActions(2, null, 2))
            .launchIn(PremiumBilling.scope)
        MappedFlow(accountChanges, 4).onEach(FlowActions(2, null, 3))
            .launchIn(PremiumBilling.scope)

        // Lifecycle callbacks are registered before ChannelIO.initialize, so activity events from
        // this point on reach ChannelIOManager.
        application.registerActivityLifecycleCallbacks(ChannelIOManager.activityCallbacks)
        ChannelIO.initialize(application, false)
        ChannelIO.setPage("android")
        ChannelIO.setListener(ChannelIOManager.channelCallbacks)
        // Each run creates its own single-thread executor for this one runnable.
        Executors.newSingleThreadExecutor().execute(BackgroundRunnables(16))
        // combine emits nothing until each of the three flows has produced a value, then calls
        // toAuthState again whenever any of them changes.
        val authStates = combine(
            AuthStateHolder.user, PremiumBilling.state.asStateFlow(), ChannelIOManager.memberHash,
            ChannelIOManager::toAuthState
        )
        // Missing states (no account or no locale yet) are skipped. distinctUntilChanged drops
        // repeated equal states, so the steps below only run when the
        // state actually changes.
        val distinctAuthStates = authStates.filterNotNull().distinctUntilChanged()
        // For each new state the steps run one after another in the same collector, in the listed
        // order: StartupJobs, the two FlowActions, then ChannelIOJobs. Nothing runs until launchIn
        // starts collection in ChannelIOManager.scope.
        val authStateUpdates = distinctAuthStates.onEach(StartupJobs(2, null, 4)).onEach(FlowActions(2, null, 7))
        authStateUpdates.onEach(FlowActions(2, null, 8)).onEach(ChannelIOJobs(2, null, 0))
            .launchIn(ChannelIOManager.scope)

        // Reached only when the disk check passed and no earlier step threw out of execute2.
        AppLog.log("[Application]: post-migration components initialization complete")
    }
}
