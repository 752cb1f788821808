/*
 * Shows OCR progress for one page and closes with a result code when the work ends.
 * readIntentExtras requires the page, source and screen extras, resets the bound progress to 0,
 * and passes a one-page list to OcrManager.prepare with a RunTaskCallback tied to this activity.
 * That callback reads screen and source and later hands the three lambdas below to
 * OcrManager.execute. Success finishes with RESULT_OK after one second; failure, cancel, back and
 * the toolbar home button finish with RESULT_CANCELED.
 */
package com.valnotix.livedewarp.activity

import analytics.ExportScreen
import analytics.Source
import android.os.CountDownTimer
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_vision_barcode.b_2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import databinding.ActivityOcrProgressBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ocr.OcrManager
import purchase.PurchaseHandler
import tracking.PurchaseTracking
import util.IntentUtils

class OcrProgressActivity : Hilt_OcrProgressActivity<ActivityOcrProgressBinding>(), PurchaseHandler {

    lateinit var screen: ExportScreen
    lateinit var source: Source
    lateinit var page: Page
    /**
     * Opens the premium purchase screen and tags the intent with an entry point of the form
     * feature.<source>.ocr for tracking.
     */
    override fun startPurchase() {
        PremiumPurchaseActivity.createIntent(this, null).also { intent ->
            PurchaseTracking.putEntryPoint(intent, "purchase", "feature.${source}.ocr")
        }.run {
            startActivity(this)
        }
    }

    override fun readIntentExtras() {
        // A missing extra throws IllegalStateException before any OCR work starts.
        page = IntentUtils.getSerializable(intent, KEY_PAGE, Page::class.java)
            ?: throw IllegalStateException("This activity is not started with createIntent()")
        source = IntentUtils.getSerializable(intent, KEY_SOURCE, Source::class.java)
            ?: throw IllegalStateException("This activity is not started with createIntent()")
        screen = IntentUtils.getSerializable(intent, KEY_SCREEN, ExportScreen::class.java)
            ?: throw IllegalStateException("This activity is not started with createIntent()")

        binding.setProgress(0)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.o(false)

        // The same list goes to prepare and to RunTaskCallback, which passes it to execute once
        // OCR is ready.
        val pages = listOf(page)
        OcrManager.getInstance().prepare(
            this,
            pages,
            source.toString(),
            screen.toString(),
            RunTaskCallback(pages, this)
        )
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    var progressTimer: SmoothProgressTimer? = null

    // Leaves the progress screen shortly after OCR has succeeded
    val onSuccessListener: () -> Unit = {
        lifecycleScope.launch {
            // The delay runs in lifecycleScope, so if the activity is destroyed first the
            // coroutine is cancelled and no result is set here.
            delay(1000)

            setResult(RESULT_OK)
            finish()
        }
    }

    val failureCallback: () -> Unit = {
        setResult(RESULT_CANCELED)
        finish()
    }

    val cancelCallback: () -> Unit = {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        private const val KEY_PAGE = "KEY_PAGE"
        private const val KEY_SOURCE = "KEY_SOURCE"
        private const val KEY_SCREEN = "KEY_SCREEN"
    }

    // Reports a value moving from startValue towards endValue over the timer's duration
    class SmoothProgressTimer(
        val startValue: Float,
        val endValue: Float,
        val durationMillis: Long,
        val onUpdate: (Float) -> Unit,
        interval: Long
    ) : CountDownTimer(durationMillis, interval) {

        override fun onFinish() {
            onUpdate(
                b_2.a(endValue, startValue, 1f, startValue)
            )
        }

        /**
         * The fraction elapsed is (duration - remaining) / duration, so 2000 ms in total with 500
         * ms left gives 0.75. onFinish passes 1 in the same position, so the last update uses the
         * full fraction.
         */
        override fun onTick(millisUntilFinished: Long) {
            onUpdate(
                b_2.a(endValue, startValue, (durationMillis - millisUntilFinished) / durationMillis.toFloat(), startValue)
            )
        }
    }
}
