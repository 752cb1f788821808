/*
 * Binds a two-button layout to a HiltBottomSheetFragment model and handles clicks on both buttons.
 * invalidateAll() at the end of init requests the only rebind that touches views, which attaches
 * both listeners; a new model only marks a bit. Clicks reach onAction() with source id 1 or 2.
 * Both ids call y(false, false) on the model, and id 2 then opens the premium plan screen with
 * purchase extras, logs a gesture event and tracks a purchase.
 */
package app.premium.ui

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import app.backup.BackupEventType
import listeners.ViewActionHandler
import app.compat.CompatUtils
import app.dialog3.HiltBottomSheetFragment
import app.listener.DispatchingClickListener
import app.premium3.OcrScreenTracker
import app.premium3.PurchaseEvent
import app.util6.ShaderAssetLoader
import app.util6.StringUtils
import com.valnotix.livedewarp.system.Analytics2

class PremiumPlanInfoBinding private constructor(root: View, os: Array<Any?>) :
    ButtonPairBinding(null, root, os[1] as MaterialButton, os[2] as MaterialButton), ViewActionHandler {

    /**
     * Seven slots: 0 to 2 are the root and the two buttons read here, and viewIdIndex places four
     * more views in slots 3 to 6.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 7, null, viewIdIndex))

    companion object {

        // Maps view ids to binding-array slots for views that mapBindings finds by id rather than
        // by binding tag.
        @JvmField
        val viewIdIndex = SparseIntArray()

        init {
            viewIdIndex.put(2131363295, 3)
            viewIdIndex.put(2131363296, 4)
            viewIdIndex.put(2131363293, 5)
            viewIdIndex.put(2131363294, 6)
        }
    }

    /**
     * 0x1 marks a new model and 0x2 a full rebind. The initial all-set value is replaced by invalidateAll() in
     * init.
     */
    var mDirtyFlags: Long = -1L

    val mListener1: DispatchingClickListener

    val mListener2: DispatchingClickListener

    init {
        (os[0] as ConstraintLayout).setTag(null)
        primaryButton.setTag(null)
        secondaryButton.setTag(null)
        setRootTag(root)
        // Both listeners exist before invalidateAll() so the full rebind can attach them; ids 1
        // and 2 select the branch in onAction().
        mListener1 = DispatchingClickListener(this, 1, 4)
        mListener2 = DispatchingClickListener(this, 2, 4)
        invalidateAll()
    }

    override fun onAction(sourceId: Int, view: View) {
        when (sourceId) {
            1 -> {
                mModel?.y(false, false)
            }
            2 -> {
                val fragment = mModel
                if (fragment != null) {
                    fragment.y(false, false)
                    val ticketGuideTask = fragment.ticketGuideTask
                    // The first element of ticketGuideTask is cast to FragmentActivity and serves
                    // as the context that starts the plan screen; the second is cast to
                    // OcrScreenTracker below.
                    val context: Context = ticketGuideTask.first as FragmentActivity
                    val intent = CompatUtils.createPremiumPlanIntent(context)
                    ShaderAssetLoader.putStringExtras(intent, "free_trial", "ocr_purchase")
                    ShaderAssetLoader.putStringExtras(intent, "purchase", "ocr_purchase")
                    context.startActivity(intent)
                    val bundle = StringUtils.bundleOf("type", BackupEventType.CLICK.toString(), "source", "premium")
                    bundle.putString("screen", "settings.ocr_notice")
                    Analytics2.logEvent(bundle, "gesture")
                    val tracker = ticketGuideTask.second as OcrScreenTracker
                    tracker.trackPurchase(PurchaseEvent.PREMIUM_PAGE, *emptyArray<Pair<String, Any?>>())
                    return
                }
            }
        }
    }

    /**
     * Only the full-rebind bit 0x2 is tested; a new model (0x1) needs no view update because
     * onAction() reads mModel at click time.
     */
    override fun executeBindings() {
        val flags: Long = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0L
            pending
        }
        if (flags and 0x2L != 0L) {
            primaryButton.setOnClickListener(mListener1)
            secondaryButton.setOnClickListener(mListener2)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the pending bits rather than adding to them.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only id 28 is handled; any other id returns false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (28 == variableId) {
            setModel(value as HiltBottomSheetFragment?)
            return true
        }
        return false
    }

    override fun setModel(model: HiltBottomSheetFragment?) {
        mModel = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }
}
