/*
 * Shows a progress screen while OCR runs over a book's pages, then forwards the pages, title and
 * mode to ExportTxtPrepareActivity. Callers build the launch intent with createIntent, and
 * readIntentExtras unpacks the same keys. onCreate either plays a 0.75 s filler animation when
 * every page is already DONE, or starts OCR on the remaining pages and feeds each reported
 * fraction into progressFunc, which swaps in a new SmoothProgressTimer. Both paths drive
 * viewBinding.progress to 100 and then call navigateToPrepare, and only from 100 onward does a
 * back press reach showExitDialog.
 */
package com.valnotix.livedewarp.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.data.OcrState
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.data.event.EventOcr
import com.valnotix.livedewarp.databinding.ActivityExportTxtOcrBinding
import com.valnotix.livedewarp.ocr.OcrManager
import com.valnotix.livedewarp.system.helper.OcrWorkHelper
import com.valnotix.scanner.R
import o.q.v
import o.z.c
import o.z.l
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExportTxtOcrActivity : BaseActivity<ActivityExportTxtOcrBinding>(R.layout.activity_export_txt_ocr) {
    /**
     * Holds the one smoothing timer that is running, so each new progress report can cancel it
     * before starting its replacement.
     */
    var progressTimer: SmoothProgressTimer? = null
    lateinit var bookTitle: String
    lateinit var pageList: ArrayList<Page>
    lateinit var screen: EventOcr.Screen
    lateinit var modeFrom: String

    override fun readIntentExtras() {
        bookTitle = intent.getStringExtra("KEY_BOOK_TITLE")
            ?: String.format("%s", SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()))
        pageList = intent.getParcelableArrayListExtra<Page>("KEY_PAGES").orEmpty().let { pages ->
            ArrayList(pages)
        }
        // This cast has no fallback, so the screen extra must be present, as createIntent always
        // provides it.
        screen = intent.getSerializableExtra("KEY_SCREEN") as EventOcr.Screen
        modeFrom = intent.getStringExtra("KEY_MODE_FROM") ?: ""
        viewBinding.setActivity(this)
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context?,
            pageList: List<Page>,
            bookTitle: String,
            screen: EventOcr.Screen,
            mode: String,
        ): Intent {
            // These extra keys must match the ones read in readIntentExtras. The page list is
            // copied into an ArrayList because the parcelable-list extra needs that type.
            return Intent(context, ExportTxtOcrActivity::class.java)
                .putExtra("KEY_BOOK_TITLE", bookTitle)
                .putParcelableArrayListExtra("KEY_PAGES", ArrayList(pageList))
                .putExtra("KEY_SCREEN", screen)
                .putExtra("KEY_MODE_FROM", mode)
        }
    }

    /**
     * Moves a value linearly from startProgress to endProgress over totalDuration and reports each
     * step through updateProgress.
     */
    class SmoothProgressTimer(
        val startProgress: Float,
        val endProgress: Float,
        val totalDuration: Long,
        val updateProgress: (Float) -> Unit,
        interval: Long,
    ) : CountDownTimer(totalDuration, interval) {
        val progressData = v<Float>()

        override fun onFinish() {
            // Multiplying by 1f makes this exactly endProgress, so the last report lands on the
            // target even when the final tick is skipped.
            val finalProgress = startProgress + (endProgress - startProgress) * 1f
            updateProgress.invoke(finalProgress)
            progressData.j(1f)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Worked example: start 0.2, end 0.6, total 3000 ms and 1500 ms left give elapsed 1500
            // and fraction 0.5. The reported value is then 0.2 + 0.4 × 0.5 = 0.4.
            val elapsedTime = totalDuration - millisUntilFinished
            val progress = elapsedTime.toFloat() / totalDuration
            val currentProgress = startProgress + (endProgress - startProgress) * progress
            updateProgress.invoke(currentProgress)
            progressData.j(progress)
        }
    }

    fun navigateToPrepare() {
        l.a(viewBinding.root, c())
        // The root view is hidden first, and the next screen starts 300 ms later. The screen value
        // is not forwarded to it.
        viewBinding.root.visibility = View.GONE
        Handler().postDelayed({
            startActivity(
                ExportTxtPrepareActivity.createIntent(
                    this,
                    pageList,
                    bookTitle,
                    modeFrom,
                )
            )
            finish()
        }, 300)
    }

    fun showExitDialog() {
        o.b.c.d.a(this).apply {
            b(R.string.dialog_exit_message)
            c(R.string.continue_, null)
            d(R.string.exit) { _, _ ->
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }.e()
    }

    override fun onBackPressed() {
        // Below 100 the press is swallowed and super is never called, so OCR cannot be abandoned
        // midway with the back key.
        if (viewBinding.progress >= 100) {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // After recreation, the list saved in onSaveInstanceState replaces the one taken from
            // the intent.
            pageList = it.getParcelableArrayList("KEY_PAGES") ?: arrayListOf()
        }
        // This is true when any page is not yet DONE. An empty list counts as all done and takes
        // the animation branch.
        val irremovableTask = pageList.any { page -> page.ocrState != OcrState.DONE }
        if (!irremovableTask) {
            val interpolator = AccelerateDecelerateInterpolator() // 애니메이션 보간기 생성
            object : CountDownTimer(750, 8) { // 0.75 초 동안 타이머 실행
                override fun onTick(millisUntilFinished: Long) {
                    // Example: with 375 ms left, the fraction is 0.5, and the ease-in-out curve
                    // also gives 0.5, so the bar shows 50.
                    val progress = (750 - millisUntilFinished).toFloat() / 750
                    val interpolatedProgress = interpolator.getInterpolation(progress)
                    viewBinding.progress = (interpolatedProgress * 100).toInt()
                }

                override fun onFinish() {
                    viewBinding.progress = 100
                    Handler().postDelayed({
                        navigateToPrepare()
                    }, 300)
                }
            }.start()
        } else {
            val updateProgress: (Float) -> Unit = { animatedProgress ->
                viewBinding.progress = (animatedProgress * 100).toInt()
                if (animatedProgress == 1f && !isDestroyed) {
                    Handler().postDelayed({
                        navigateToPrepare()
                    }, 300)
                }
            }

            // Each progress report restarts smoothing from the displayed value. Completion takes 1
            // s, partial progress 3 s, and zero creeps toward 0.1 over 5 s, replacing the
            // running timer.
            val progressFunc: (Float) -> Unit = { progress: Float ->
                val realProgress = viewBinding.progress / 100f

                if (progress >= 1f) {
                    progressTimer?.cancel()
                    progressTimer = SmoothProgressTimer(realProgress, progress, 1_000, updateProgress, 50)
                    progressTimer?.start()
                } else if (progress > 0) {
                    progressTimer?.cancel()
                    progressTimer = SmoothProgressTimer(realProgress, progress, 3_000, updateProgress, 100)
                    progressTimer?.start()
                } else {
                    progressTimer?.cancel()
                    progressTimer = SmoothProgressTimer(realProgress, .1f, 5_000, updateProgress, 100)
                    progressTimer?.start()
                }
            }

            // Pages already DONE are excluded, so only ready or errored pages are sent for OCR.
            val tasks = pageList
                .filter { it.ocrState.isReadyOrError() }.toList()

            OcrWorkHelper.startOcr(this, tasks, object : OcrWorkHelper.OcrCallback {
                override fun onConfirm() {
                    // This returns to the caller with RESULT_CANCELED and starts no OCR
                    // observation.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                override fun onDispatched(taskName: String) {
                    FirebaseAnalytics.getInstance(this@ExportTxtOcrActivity).logEvent(
                        "ocr",
                        Bundle().apply {
                            // The event counts only the dispatched pages, not the full pageList.
                            putInt("count", tasks.size)
                            putString("screen", screen.toString())
                        }
                    )
                    (OcrManager.instance ?: throw Exception("called without init()")).observeTask(
                        taskName,
                        pageList,
                        true,
                        progressFunc,
                        { }
                    )
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved list is what onCreate restores, so the page list survives recreation.
        outState.putParcelableArrayList("KEY_PAGES", pageList)
    }
}
