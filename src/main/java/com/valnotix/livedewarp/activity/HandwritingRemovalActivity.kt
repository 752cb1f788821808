/*
 * Runs handwriting removal on one page image passed in by the caller, shows the cleaned image, and
 * saves it either as a new page or over the original. onCreate reads the page from the intent and
 * builds a view model that holds the result image and a computed flag. It then starts the
 * background run unless that flag is already set. Both save paths read the image from the view
 * model's progress state, write it as a JPEG, update the page table, log the save and return the
 * after page's number as the activity result. close and onDestroy stop or release the background
 * work.
 */
package com.valnotix.livedewarp.activity

import action.LogAction
import analytics.AmplitudeLogger
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.Feature
import com.valnotix.livedewarp.system.FeatureTracker
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import dagger.hilt.android.AndroidEntryPoint
import data.GlobalDatabase
import data.bookIdOf
import data.getParcelableExtraCompat
import data.imageFileOf
import app.db.page.PageDao
import com.valnotix.livedewarp.activity.ProgressTasks.runWithProgress
import com.valnotix.livedewarp.fragment.OcrTextFiles
import dialog.runWithProgressDialog
import files.removeFile
import image.saveBitmap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import logging.actionValue
import logging.saveActionValue
import processor.HandwritingRemovalProcessorHelper
import save.SaveAction
import topbar.HandwritingScreen
import ui.HandwritingContent
import viewmodel.HandwritingRemovalViewModel
import viewmodel.HandwritingRemovalViewModelFactory

@AndroidEntryPoint
class HandwritingRemovalActivity : Hilt_HandwritingRemovalActivity() {

    /**
     * Taken from the database singleton when the activity is constructed; only the two save paths
     * use it.
     */
    private val pageDao: PageDao = GlobalDatabase.getInstance().pageDao()

    private lateinit var viewModel: HandwritingRemovalViewModel
    /**
     * The running removal coroutine; close checks it to decide whether cancellation must finish
     * first.
     */
    private var job: Job? = null

    private lateinit var handwritingRemovalProcessorHelper: HandwritingRemovalProcessorHelper
    @Inject
    internal lateinit var dlLogger: AmplitudeLogger
    @Inject
    internal lateinit var handwritingRemovalAmplitudeLogger: AmplitudeLogger

    // Measure
    private var executionTimeMillis = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails early if the logger has not been injected
        handwritingRemovalAmplitudeLogger
        FeatureTracker.markUsed(Feature.SCRIBBLE_ERASE)

        // Without a page there is nothing to process, so the activity fails at creation.
        val beforePage = intent.getParcelableExtraCompat(KEY_BEFORE_PAGE, Page::class.java)
            ?: throw Exception("The before page can't be null")

        val factory = HandwritingRemovalViewModelFactory(beforePage, 1)
        // The provider returns the same view model after a configuration change, so the result
        // image and computed flag survive recreation.
        viewModel = ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras,
        )[HandwritingRemovalViewModel::class]

        // Collecting both flows recomposes the screen whenever the background job updates progress
        // or state.
        setContent {
            val uiState by viewModel.state.collectAsState()
            val progressState by viewModel.progress.collectAsState()

            Scaffold(
                topBar = {
                    HandwritingScreen(
                        null,
                        uiState,
                        { close() },
                        ::finishWithResult,
                        { saveAsNewPage() },
                        { saveOverwrite() },
                    )
                }
            ) { contentPadding ->
                val modifier = Modifier.padding(contentPadding)
                HandwritingContent(modifier, progressState, { doHandwritingRemoval() }, {})
            }
        }

        // Back presses go through close, so a running job is cancelled before the activity
        // finishes.
        onBackPressedDispatcher.addCallback {
            close()
        }

        // status and navigation bar colors
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        window.statusBarColor = ContextCompat.getColor(this, R.color.edit_screen_background)
        window.navigationBarColor = ContextCompat.getColor(this, 2131100168)

        handwritingRemovalProcessorHelper = HandwritingRemovalProcessorHelper(this, dlLogger)
        // A restored view model already holds the result, so the removal is not run again.
        if (viewModel.flagComputed) {
            return
        }
        doHandwritingRemoval()
    }

    private fun doHandwritingRemoval() {
        EventLogger.log(
            bundleOf("action" to actionValue(LogAction.ENTER), "page_count" to 1),
            "handwriting_removal",
        )
        // lifecycleScope cancels this job when the activity is destroyed; the handle is kept so
        // close can cancel and wait for it.
        job = lifecycleScope.launch(Dispatchers.IO) {
            val startTimeMillis = System.currentTimeMillis()
            // A null result ends the coroutine silently, leaving the computed flag false and
            // progress unchanged.
            val result = handwritingRemovalProcessorHelper.process(viewModel.beforePage)
                ?: return@launch
            executionTimeMillis = System.currentTimeMillis() - startTimeMillis
            // Cancellation point: if close cancelled the job during processing, the coroutine
            // stops here before publishing anything.
            yield()
            val resultImage = result.asImageBitmap()
            // The image is stored before the flag and completion update, so the UI and the save
            // paths find it once the run counts as complete.
            viewModel.progress.update { it.copy(progressImage = resultImage) }
            viewModel.flagComputed = true
            viewModel.updateProgressUi(isComplete = true)
        }
    }

    override fun onDestroy() {
        val helper = handwritingRemovalProcessorHelper
        // A fresh scope is used because lifecycleScope is being cancelled; the helper was copied
        // to a local so the coroutine releases this instance.
        CoroutineScope(Dispatchers.IO).launch {
            helper.release()
        }
        super.onDestroy()
    }

    fun close() {
        if (job?.isActive == true) {
            // The dialog stays up while cancelAndJoin waits for the coroutine to end, then the
            // second block finishes the activity.
            runWithProgressDialog(
                this,
                getString(R.string.handwriting_removal_generating_popup_body),
                { job?.cancelAndJoin() },
                { finish() },
            )
            return
        }
        finish()
    }

    private fun saveAsNewPage() {
        runWithProgress(this, {
            // Writes the result over the after page's own image file at JPEG quality 95.
            val bitmap = viewModel.progress.value.progressImage!!.asAndroidBitmap()
            saveBitmap(bitmap, imageFileOf(viewModel.afterPage), Bitmap.CompressFormat.JPEG, 95)
            // Appends the page after the book's last one: a last number of 7 gives 8.
            viewModel.afterPage.pageNo = pageDao.getLastPageNo(bookIdOf(viewModel.beforePage)) + 1
            pageDao.insert(viewModel.afterPage)
            val executionTime = executionTimeMillis.toDouble() / 1000
            EventLogger.log(
                bundleOf(
                    "action" to actionValue(LogAction.SAVE),
                    "page_count" to 1,
                    "save_action" to saveActionValue(SaveAction.SAVE_AS_NEW_PAGE),
                    "execution_time" to executionTime,
                ),
                "handwriting_removal",
            )
            delay(100)
        }) { finishWithResult() }
    }

    /**
     * Overwrite keeps the original's place: the after page takes its number and date, its image is
     * deleted and its row is replaced.
     */
    private fun saveOverwrite() {
        runWithProgress(this, {
            val bitmap = viewModel.progress.value.progressImage!!.asAndroidBitmap()
            saveBitmap(bitmap, imageFileOf(viewModel.afterPage), Bitmap.CompressFormat.JPEG, 95)
            viewModel.afterPage.pageNo = viewModel.beforePage.pageNo
            viewModel.afterPage.date = viewModel.beforePage.date
            removeFile(imageFileOf(viewModel.beforePage))
            // The page's recognised text (kept beside its image file) stays with the page.
            OcrTextFiles.getOcrTextFile(viewModel.beforePage).renameTo(OcrTextFiles.getOcrTextFile(viewModel.afterPage))
            // The cleaned page has a file of its own: its row takes the place of the original's.
            pageDao.runInTransaction { pageDao.replacePage(viewModel.beforePage, viewModel.afterPage) }
            val executionTime = executionTimeMillis.toDouble() / 1000
            EventLogger.log(
                bundleOf(
                    "action" to actionValue(LogAction.SAVE),
                    "page_count" to 1,
                    "save_action" to saveActionValue(SaveAction.SAVE_OVERWRITE),
                    "execution_time" to executionTime,
                ),
                "handwriting_removal",
            )
        }) { finishWithResult() }
    }

    /**
     * Returns the after page's number: the appended number after a new-page save, or the
     * original's number after an overwrite.
     */
    fun finishWithResult() {
        val res = Intent()
            .putExtra(KEY_AFTER_PAGE_NO, viewModel.afterPage.pageNo)
        setResult(RESULT_OK, res)
        finish()
    }

    companion object {
        /**
         * Intent extra key holding the Page to process; onCreate requires it.
         */
        const val KEY_BEFORE_PAGE = "KEY_BEFORE_PAGE"
        /**
         * Result extra key holding the after page's page number.
         */
        const val KEY_AFTER_PAGE_NO = "KEY_AFTER_PAGE_NO"
    }
}
