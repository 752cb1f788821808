/*
 * Binds the import dialog's two included buttons, one for images and one for PDFs, and sends their
 * clicks back through onAction. The constructor maps the inflated view into three slots. init
 * wires the included bindings and the click listeners, and its invalidateAll schedules the first
 * pass. executeBindings sets icons, text, listeners and the PDF badge only when bit 4 is dirty,
 * and it flushes both child bindings on every pass. setDialog only stores the dialog; onAction
 * reads it at click time, calls the matching import callback, logs the click and dismisses the
 * dialog.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import app.billing2.BillingHelper
import app.billing2.PlanType
import app.billing2.PremiumFeatures
import listeners.ViewActionHandler
import app.camera3.UiHelpers
import androidx.databinding.ViewDataBinding
import app.coroutines3.FilenameFlow
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.listener.DispatchingClickListener
import app.common.TextSpanUtils
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.ImportDialog

class ImportDialogBinding2 private constructor(
    view: View,
    bindings: Array<Any?>
) : ImportDialogBinding(view, 1, null), ViewActionHandler {

    /**
     * Maps the root into three slots using sIncludes: slot 0 is the root LinearLayout, and slots 1
     * and 2 are the included button bindings.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, sIncludes, null))

    /**
     * Starts with every bit set, but init's invalidateAll overwrites it with 4 before any binding
     * pass.
     */
    var mDirtyFlags = (-1).toLong()
    val importImageButton: IncImportDialogButtonBinding
    val importPdfButton: IncImportDialogButtonBinding
    val importPdfClickListener: DispatchingClickListener
    val importImageClickListener: DispatchingClickListener

    override fun setDialog(dialog: ImportDialog?) {
        mDialog = dialog
        synchronized(this) {
            // Bit 2 is outside the bit 4 mask that gates view setup, so a new dialog changes no
            // views; onAction picks it up on the next click.
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(18)
        requestRebind()
    }

	init {
		importImageButton = bindings[1] as IncImportDialogButtonBinding
		setContainedBinding(importImageButton)
        (bindings[0] as LinearLayout).setTag(null)
		importPdfButton = bindings[2] as IncImportDialogButtonBinding
		setContainedBinding(importPdfButton)

        setRootTag(view)
        // The 2 here matches the PDF branch of onAction, and the 1 below matches the image branch.
        importPdfClickListener = DispatchingClickListener(this, 2, 4)
        importImageClickListener = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    /**
     * Both branches do nothing when no dialog has been set; the import callback and the click log
     * run before dismiss.
     */
    override fun onAction(actionId: Int, view: View) {
        if (actionId == 1) {
            val importDialog = mDialog
            if (importDialog != null) {
                importDialog.onImportClickCallback.onImportImage()
                Analytics2.logClick("ImportDialog", "importImage")
                importDialog.dismiss()
            }
        } else if (actionId == 2) {
            val importDialog = mDialog
            if (importDialog != null) {
                importDialog.onImportClickCallback.onImportPdf()
                Analytics2.logClick("ImportDialog", "importPdf")
                importDialog.dismiss()
            }
        }
    }

	public override fun executeBindings() {
		var dirtyFlags: Long = 0L
		synchronized(this) {
			// Flags are copied and cleared under the lock, so a change that arrives during this
			// pass is kept for the next one.
			dirtyFlags = mDirtyFlags
			mDirtyFlags = 0
		}
		if (dirtyFlags and 4L != 0L) {
			// Bits 16 and 8 record which plan branch was taken; the checks below test only bit 4.
			if (PremiumFeatures.isPremiumFeature(BillingHelper.subscriptionStatus.value as PlanType?)) {
				dirtyFlags = dirtyFlags or 16L
			} else {
				dirtyFlags = dirtyFlags or 8L
			}
		}
		if (dirtyFlags and 4L != 0L) {
			// The subscription status is read here, not observed, so a plan change shows only
			// after another pass with bit 4 set, such as one after invalidateAll.
			importImageButton.setIcon(UiHelpers.loadDrawable(root.context, 2131231421))
			importImageButton.setOnClick(importImageClickListener)
			importImageButton.setText(root.resources.getString(2132018004))
			// The badge is hidden for premium plans
			importPdfButton.setBadgeIcon(
				if (PremiumFeatures.isPremiumFeature(BillingHelper.subscriptionStatus.value as PlanType?)) null
				else UiHelpers.loadDrawable(root.context, 2131231290))
			// The badge size is fixed at 18 dp and converted to pixels for the current display.
			importPdfButton.setBadgeSize(TextSpanUtils.dpToPx(18))
			importPdfButton.setIcon(UiHelpers.loadDrawable(root.context, 2131231422))
			importPdfButton.setOnClick(importPdfClickListener)
			importPdfButton.setText(root.resources.getString(2132018006))
		}
		// The children are flushed on every pass, even when this binding's own flags were clear.
		importImageButton.executePendingBindings()
		importPdfButton.executePendingBindings()
	}

    /**
     * Returns true if this binding or either included button still has unapplied changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (importImageButton.hasPendingBindings()) {
            return true
        }
        return if (importPdfButton.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending bits are replaced by the full-setup bit 4.
            mDirtyFlags = 4L
        }
        importImageButton.invalidateAll()
        importPdfButton.invalidateAll()
        requestRebind()
    }

    /**
     * Only local field 0 with field id 0 marks bit 1 and returns true; every other change is
     * ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as FilenameFlow?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        // Passes the owner to both includes so that their observers follow the same lifecycle.
        importImageButton.setLifecycleOwner(owner)
        importPdfButton.setLifecycleOwner(owner)
    }

    override fun setVariable(fieldId: Int, source: Any?): Boolean {
        var variableSet: Boolean = true
        when (fieldId) {
            // Variable id 18 is the only one accepted; any other id returns false.
            18 -> setDialog(source as ImportDialog?)
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {
        private val sIncludes: IncludedLayouts

        init {
            sIncludes = IncludedLayouts(3)
            // Layout index 0, the root, includes the same button layout twice, into slots 1 and 2.
            sIncludes.setIncludes(0,
                arrayOf("inc_import_dialog_button",
                    "inc_import_dialog_button"),
                intArrayOf(1, 2),
                intArrayOf(2131558722,
                    2131558722))
        }
    }
}
