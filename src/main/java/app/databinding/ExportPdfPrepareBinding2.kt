/*
 * Binds the PDF export preparation layout to an ExportPdfPrepareActivity and a
 * PdfSettingsViewModel, and routes the screen's taps back into them. Setting either variable, a
 * change in one of the five observed view-model fields, or invalidateAll() sets bits in dirtyFlags
 * and requests a rebind. executeBindings() then takes and clears those bits under the object lock
 * and refreshes only the views whose mask overlaps them. Five DispatchingClickListener instances
 * feed onAction() with source ids 1 to 5. The export branch validates the filename, estimates the
 * output size, checks free storage and only then hands the pages to PageLimitChecker with a
 * StartExportAction.
 */
package app.databinding

import app.view.UiUtils
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import analytics.GestureType
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingHelper
import billing.PageLimitChecker
import listeners.ViewActionHandler
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.system.extensions.FilenameDuplicateException
import com.valnotix.livedewarp.system.extensions.FilenameEmptyException
import com.valnotix.livedewarp.system.extensions.FilenameInvalidCharException
import com.valnotix.livedewarp.system.extensions.FilenameTooLongException
import com.valnotix.livedewarp.fragment.PdfSettingsDialog
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.UsageLimits
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import com.valnotix.elvedex.common.widget.RoundedTextView
import com.valnotix.elvedex.data.type.PdfQuality
import events.EventBundles
import export.StartExportAction
import files.PageFiles
import kotlinx.coroutines.launch
import app.listener.DispatchingClickListener
import app.auth.view.AppLog
import app.text.FileNameUtils
import naming.FilenameRule
import app.listeners2.ExportPdfPrepareListener
import app.storage.QualityWeights
import storage.SampleFiles
import app.storage.StorageUtils
import app.premium3.ExportEvent
import ui.ResourceUtils
import toast.ToastUtils
import validation.FilenameCheck
import app.bookshelf.PdfSettingsViewModel
import kotlin.NoWhenBranchMatchedException

/**
 * The objects array has 15 slots filled by mapBindings; fixed indices select the views handed to
 * the superclass, slot 0 is the root layout, slot 2 the filename text, and views placed through
 * viewsWithIds land in slots 12 to 14 and are not bound here.
 */
class ExportPdfPrepareBinding2 private constructor(
    view: View,
    objects: Array<Any?>,
) : ExportPdfPrepareBinding(
    null,
    view,
    objects[4] as TextView,
    objects[10] as MaterialButton,
    objects[6] as ConstraintLayout,
    objects[7] as TextView,
    objects[9] as RecyclerView,
    objects[5] as TextView,
    objects[11] as RoundedTextView,
    objects[3] as ConstraintLayout,
    objects[8] as RoundedTextView,
    objects[1] as MaterialToolbar,
), ViewActionHandler {
    // Bits: 0x01..0x10 observed fields, 0x20 activity, 0x40 view model, 0x80 full rebind
    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * Kept on this class instead of the superclass and assigned from slot 2 in the first init
     * block.
     */
    @JvmField
    val filenameText: TextView

    /**
     * mapBindings walks the inflated tree into a 15-slot array, using viewsWithIds to place views
     * by their id.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 15, null, viewsWithIds))

    init {
        // Each bound view's tag is reset to null before setRootTag attaches this binding to the
        // root view.
        orderText.tag = null
        exportButton.tag = null
        (objects[0] as ConstraintLayout).tag = null
        filenameText = objects[2] as TextView
        filenameText.tag = null
        reverseOrderLayout.tag = null
        stateText.tag = null
        pageList.tag = null
        qualityText.tag = null
        noticeText.tag = null
        settingsLayout.tag = null
        secondaryButton.tag = null
        toolbar.tag = null
        setRootTag(view)
    }

    /**
     * The second argument is the source id onAction() switches on: 5 export, 3 reverse order, 4
     * secondary button, 2 settings, 1 toolbar.
     */
    @JvmField
    val exportListener: DispatchingClickListener = DispatchingClickListener(this, 5, 4)

    @JvmField
    val reverseOrderListener: DispatchingClickListener = DispatchingClickListener(this, 3, 4)

    @JvmField
    val secondaryButtonListener: DispatchingClickListener = DispatchingClickListener(this, 4, 4)

    @JvmField
    val settingsListener: DispatchingClickListener = DispatchingClickListener(this, 2, 4)

    @JvmField
    val toolbarListener: DispatchingClickListener = DispatchingClickListener(this, 1, 4)

    /**
     * Kotlin runs initialisers in declaration order, so this call comes after all five listeners
     * exist and the full rebind it schedules can attach them.
     */
    init {
        invalidateAll()
    }

    /**
     * Marks bit 0x40, notifies variable 104 and schedules a rebind. Every view-model-derived view
     * checks 0x40 in executeBindings().
     */
    override fun setViewModel(viewModel: PdfSettingsViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        notifyPropertyChanged(104)
        requestRebind()
    }

    /**
     * Every branch reads activity or viewModel at tap time and does nothing when the needed one is
     * null.
     */
    override fun onAction(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> this.activity?.onToolbarClicked()

            2 -> {
                val activity = this.activity
                if (activity != null) {
                    // The settings dialog opens only while the activity holds no fragments, so a
                    // repeated tap while the dialog is showing does nothing.
                    if (activity.supportFragmentManager.fragments.isEmpty()) {
                        activity.tracker().trackNav(ExportEvent.EXPORT_PDF_OPTIONS)
                        val pages = activity.viewModel.pageItems
                        // Sample about ten pages spread over the document for the size estimate
                        val stride = pages.size / 10
                        // Worked sizes: 9 pages give stride 0 and all 9 are taken; 19 give stride
                        // 1 and the first 10; 25 give stride 2 and indices 0, 2 … 24, which is 13
                        // pages; 100 give stride 10 and exactly 10.
                        val sampled = if (stride <= 1) {
                            pages.take(10)
                        } else {
                            pages.slice(pages.indices step stride)
                        }
                        // The dialog receives this same file name under KEY_PAGES_SAMPLED_FILE, so
                        // the two strings must stay identical.
                        SampleFiles.write("pdf_size_estimation.dat", sampled)
                        val supportFragmentManager = activity.supportFragmentManager
                        val dialog = PdfSettingsDialog()
                        dialog.arguments = bundleOf(
                            "KEY_REQUEST_KEY" to "KEY_PDF_SETTINGS_REQUEST_KEY",
                            "KEY_PAGES_SAMPLED_FILE" to "pdf_size_estimation.dat",
                        )
                        dialog.show(supportFragmentManager, null)
                        // The result listener is registered under the same request key passed to
                        // the dialog in KEY_REQUEST_KEY, with the activity as lifecycle owner.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "KEY_PDF_SETTINGS_REQUEST_KEY", activity, ExportPdfPrepareListener(activity, 1),
                        )
                    }
                }
            }

            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // The toggle runs asynchronously in the view model's scope, while the gesture
                    // event is logged at once without waiting for it.
                    viewModel.viewModelScope.launch { viewModel.toggleReverseOrder() }
                    val bundle = EventBundles.of("type", GestureType.CLICK.toString(), "source", "reverse_order")
                    bundle.putString("screen", "export_pdf_prepare")
                    EventLogger.logEvent(bundle, "gesture")
                }
            }

            4 -> this.activity?.onSecondaryButtonClicked()

            5 -> {
                val activity = this.activity
                if (activity != null) {
                    activity.tracker().trackNav(ExportEvent.EXPORT_PDF)
                    val quality = activity.viewModel.pdfQualityValue
                    val optimized = activity.viewModel.isGrayscaleValue
                    val value = activity.viewModel.pdfName.value
                    val type = OutputType.PDF
                    // The typed name is combined with the PDF output type, and the resulting name
                    // is checked against five rules before any size or storage work starts.
                    val filename = FileNameUtils.buildFilename(activity, value, type)
                    val name = filename.toString()
                    val rules = ArrayList<FilenameRule>()
                    rules.add(FilenameRule.FILENAME_EMPTY)
                    rules.add(FilenameRule.STARTS_WITH_PERIOD)
                    rules.add(FilenameRule.FILENAME_LENGTH)
                    rules.add(FilenameRule.INVALID_CHAR)
                    rules.add(FilenameRule.DUPLICATE)
                    // check() yields a Result of which only the failure is used; a name passing
                    // every rule gives null and the flow continues.
                    val error = FilenameCheck(activity, name, type, rules, 7).check().exceptionOrNull()
                    if (error != null) {
                        val exception = error as Exception
                        // Each known filename exception maps to its own string resource, the
                        // invalid-character case formatting the offending character into it; any
                        // other failure falls back to a general message.
                        val message = when (exception) {
                            is FilenameEmptyException -> activity.getString(2132017748)
                            is FilenameTooLongException -> activity.getString(2132017839)
                            is FilenameInvalidCharException -> activity.getString(2132017835, exception.invalidChar)
                            is FilenameDuplicateException -> activity.getString(2132017738)
                            else -> activity.getString(2132019086)
                        }
                        ToastUtils.show(activity, message)
                        val extension = type.extension
                        // The logged description joins the exception's simple class name with the
                        // rejected filename.
                        val description = error.javaClass.simpleName + ": " + filename
                        val bundle = EventBundles.of("target", extension, "description", "invalid_filename")
                        bundle.putString("invalid_filename", description)
                        EventLogger.logEvent(bundle, "export_error")
                        return
                    }
                    val pages = activity.viewModel.pageItems
                    val sizes = pages.map { PageFiles.getImageFile(it).length() }
                    // Estimated size is the sum of the page image file lengths scaled by the
                    // weight for the chosen quality and grayscale flag; for example three
                    // 1,000,000-byte images at a weight of 0.5 give 1,500,000.
                    val totalSize = (sizes.sum() * QualityWeights.weightFor(quality, optimized)).toLong()
                    AppLog.log("[PdfPrepare]: total size: $totalSize bytes")
                    // Twice the estimate is requested as free space, so 1,500,000 estimated bytes
                    // need 3,000,000; if it is not available a toast is shown, an export_error is
                    // logged and nothing is exported.
                    if (StorageUtils.isLowOnStorage(2, totalSize * 2)) {
                        ToastUtils.show(activity, 2132018226)
                        val bundle = Bundle()
                        bundle.putString("target", "pdf")
                        bundle.putString("description", "no_storage_left")
                        EventLogger.logEvent(bundle, "export_error")
                        return
                    }
                    // The screen name prefixes the source label, giving
                    // share_pdf.export_pdf_prepare while sharing and export_pdf.export_pdf_prepare
                    // otherwise.
                    val screen = if (activity.isSharing) "share_pdf" else "export_pdf"
                    val supportFragmentManager = activity.supportFragmentManager
                    // PageLimitChecker receives the page count and the remaining-page counter key;
                    // StartExportAction carries the pages, filename, grayscale flag and quality
                    // for the export itself.
                    PageLimitChecker.checkAndRun(
                        activity, supportFragmentManager, "KEY_REMAINING_PDF_PAGE_COUNT", pages.size,
                        screen + ".export_pdf_prepare",
                        StartExportAction(activity, pages, filename, optimized, quality),
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Reading and clearing the flags in one locked step means a change arriving during this pass
     * sets fresh bits and leads to another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirty = 0L
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        val activity = this.activity
        val viewModel = this.viewModel
        // The notice text is built only when bit 0x20 or 0x80 is set and an activity is present,
        // formatting the current UsageLimits counter into a string resource.
        val noticeLabel = if ((dirty and 0xf0L) != 0L && (dirty and 0xa0L) != 0L && activity != null) {
            ResourceUtils.formatString(activity, 2132018640, UsageLimits.getInstance().counter.getCount())
        } else {
            null
        }
        var showContent = false
        var stateLabel: String? = null
        var filenameValue: CharSequence? = null
        var qualityLabel: String? = null
        var orderLabel: String? = null
        if ((dirty and 0xffL) != 0L) {
            // Each observed-field index passed here (0 exporting, 1 isEmpty, 2 reversed, 3
            // filename, 4 quality) must match the bit that onFieldChange() sets for it.
            if ((dirty and 0xc1L) != 0L) {
                // Mask 0xc1 lets this block run for its own field bit, a view-model change or a
                // full rebind; the other field blocks use the same pattern with their own bit.
                val exporting = viewModel?.isLoading
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, exporting)
                // safeUnbox turns a null flow or value into false, so a missing view model shows
                // the not-exporting label.
                val flag = safeUnbox(exporting?.value)
                dirty = dirty or (if (flag) 2048L else 1024L)
                stateLabel = if (flag) {
                    stateText.resources.getString(2132018341)
                } else {
                    stateText.resources.getString(2132018340)
                }
            }
            if ((dirty and 0xc2L) != 0L) {
                val isEmpty = viewModel?.isEmpty
                updateLiveDataRegistration(1, isEmpty)
                // A null view model or null isEmpty value unboxes to false, so content is then
                // shown.
                showContent = !safeUnbox(isEmpty?.value)
            }
            if ((dirty and 0xc4L) != 0L) {
                val reversed = viewModel?.reversedLiveData?.value
                updateLiveDataRegistration(2, reversed)
                val flag = safeUnbox(reversed?.value)
                dirty = dirty or (if (flag) 512L else 256L)
                orderLabel = orderText.resources.getString(if (flag) 2132018375 else 2132018364)
            }
            if ((dirty and 0xc8L) != 0L) {
                val filename = viewModel?.pdfName
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, filename)
                filenameValue = filename?.value
            }
            // The quality label needs the activity's resources as well as the view model, so mask
            // 0xf0 also reacts to the activity bit 0x20.
            if ((dirty and 0xf0L) != 0L) {
                val qualityData = viewModel?.pdfQuality?.value
                updateLiveDataRegistration(4, qualityData)
                val quality = qualityData?.value
                if (activity != null) {
                    // Each of the five PdfQuality values selects its own string resource.
                    val resId = when (quality!!) {
                        PdfQuality.MAXIMUM -> 2132018126
                        PdfQuality.HIGH -> 2132017997
                        PdfQuality.MEDIUM -> 2132018127
                        PdfQuality.LOW -> 2132018030
                        PdfQuality.MINIMUM -> 2132018134
                        else -> throw NoWhenBranchMatchedException()
                    }
                    qualityLabel = activity.resources.getString(resId)
                }
            }
        }
        // Each view is written only under the same mask that computed its value, so views whose
        // inputs did not change keep their previous content.
        if ((dirty and 0xc4L) != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(orderText, orderLabel)
        // Listeners and the notice visibility are applied only on a full rebind. A later change in
        // premium state shows only after invalidateAll().
        if ((dirty and 0x80L) != 0L) {
            exportButton.setOnClickListener(exportListener)
            reverseOrderLayout.setOnClickListener(reverseOrderListener)
            UiUtils.setVisible(noticeText, !BillingHelper.isPremium())
            settingsLayout.setOnClickListener(settingsListener)
            secondaryButton.setOnClickListener(secondaryButtonListener)
            toolbar.setOnClickListener(toolbarListener)
        }
        // The export button and the page list share one visibility flag and appear or disappear
        // together.
        if ((dirty and 0xc2L) != 0L) {
            UiUtils.setVisible(exportButton, showContent)
            UiUtils.setVisible(pageList, showContent)
        }
        if ((dirty and 0xc8L) != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(filenameText, filenameValue)
        if ((dirty and 0xc1L) != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(stateText, stateLabel)
        if ((dirty and 0xf0L) != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(qualityText, qualityLabel)
        // On a rebind with no activity set, the notice text is cleared to null.
        if ((dirty and 0xa0L) != 0L) androidx.databinding.adapters.TextViewBindingAdapter.setText(noticeText, noticeLabel)
    }

    /**
     * True while any change is still waiting for executeBindings().
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags with the full-rebind bit alone, which every view-update mask in
     * executeBindings() includes, so every view is refreshed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * Maps observed-field index 0 to bit 0x1 through index 4 to 0x10 and returns true only when
     * fieldId is 0; any other index or field id returns false and marks nothing dirty.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }

            1 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }

            2 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }

            3 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }

            4 -> if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }

    /**
     * Variable id 28 carries the activity and 104 the view model; any other id is reported as not
     * handled by returning false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (28 == variableId) {
            setActivity(value as ExportPdfPrepareActivity?)
            return true
        }
        if (104 == variableId) {
            setViewModel(value as PdfSettingsViewModel?)
            return true
        }
        return false
    }

    /**
     * Sets bit 0x20, on which the quality and notice labels depend, notifies property 28 and
     * schedules a rebind.
     */
    override fun setActivity(activity: ExportPdfPrepareActivity?) {
        this.activity = activity
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x20L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Each entry maps a view id to its slot in the mapBindings array.
            viewsWithIds.put(2131362738, 12)
            viewsWithIds.put(2131363362, 13)
            viewsWithIds.put(2131363218, 14)
        }
    }
}
