/*
 * Binds a PremiumItem to the purchase screen and handles the purchase button for the activity.
 * setItem and setActivity store their variable, set dirty bit 1 or 2 and request a rebind.
 * executeBindings takes and clears the bits; on an item change or full refresh it fills title,
 * subtitle, price and footer and toggles a group, and on a full refresh it attaches the click
 * listener. The listener is a DispatchingClickListener built with this binding as handler;
 * onAction tracks a purchase event, shows a confirmation sheet and registers for its result under
 * a shared request key.
 */
package app.premium.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import listeners.ViewActionHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.bits.LongBitSet;
import app.camera.dispatch.DispatchAdapter;
import androidx.databinding.ViewDataBinding;
import app.dialog3.ConfirmBottomSheet;
import app.listener.DispatchingClickListener;
import app.model.PremiumItem;
import app.model.ScaleState;
import app.premium3.OcrScreenTracker;
import app.premium3.PurchaseEvent;
import kotlin.Pair;
import app.view.UiUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;

import java.util.Arrays;

public final class PremiumPurchaseBindingImpl2 extends PremiumPurchaseBinding3 implements ViewActionHandler {
    /**
     * Maps a view id with no binding tag to slot 7 of the bindings array.
     */
    public static final SparseIntArray viewIdIndexes;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(2131363292, 7);
    }

    public final Group group;
    public final DispatchingClickListener clickHandler;
    public long dirtyFlags;

    public PremiumPurchaseBindingImpl2(View view) {
        // Eight slots: tagged views 0 to 6 plus the id-mapped layout at 7.
        this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewIdIndexes));
    }

    private PremiumPurchaseBindingImpl2(View view, Object[] bindings) {
        // Slot order as passed: 6 button, 4 title, 1 subtitle, 3 price, 5 footer; slot 0 is the
        // root and slot 2 the group.
        super(null, view, (MaterialButton) bindings[6], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[5]);
        this.dirtyFlags = -1L;
        ConstraintLayout layout = (ConstraintLayout) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.group = (Group) bindings[2];
        this.group.setTag(null);
        this.purchaseButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.priceView.setTag(null);
        this.footerView.setTag(null);
        setRootTag(view);
        // Created once; it reaches the button only through the full-refresh bit 4 set by
        // invalidateAll.
        this.clickHandler = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override // app.premium.ui.PremiumPurchaseBinding3
    public final void setItem(PremiumItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(75);
        requestRebind();
    }

    @Override // app.action.ViewActionHandler
    public final void onAction(int action, View v) {
        PremiumPurchaseActivity premiumPurchaseActivity = this.activity;
        PremiumItem premiumItem = this.item;
        // Nothing happens until the activity is set; the item's message is read too, so the item
        // must be set as well.
        if (premiumPurchaseActivity != null) {
            OcrScreenTracker ocrScreenTracker = premiumPurchaseActivity.tracker;
            Pair[] pair2Arr = new Pair[0];
            // No extra parameters: an empty Pair array is copied and passed as the varargs.
            ocrScreenTracker.trackPurchase(PurchaseEvent.PURCHASE_TICKET, Arrays.copyOf(pair2Arr, 0));
            // The sheet is shown with KEY_DIALOG_REQ_KEY, and the listener below uses the same key
            // with the activity as lifecycle owner, so the sheet's result reaches a
            // DispatchAdapter carrying the activity and this item.
            ConfirmBottomSheet.newInstance("KEY_DIALOG_REQ_KEY",
                    premiumPurchaseActivity.getString(2132018515), premiumItem.message,
                    premiumPurchaseActivity.getString(2132018518))
                    .show(premiumPurchaseActivity.getSupportFragmentManager(), null);
            premiumPurchaseActivity.getSupportFragmentManager().setFragmentResultListener("KEY_DIALOG_REQ_KEY",
                    premiumPurchaseActivity,
                    new DispatchAdapter(13, premiumPurchaseActivity, premiumItem));
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        double d;
        LongBitSet longBitSet;
        LongBitSet longBitSet2;
        String str;
        LongBitSet longBitSet3;
        String str2;
        String str3;
        String str4;
        boolean z;
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PremiumItem premiumItem = this.item;
        // Mask 5 means item changed (bit 1) or full refresh (bit 4); an activity-only change (bit
        // 2) updates no view.
        if ((j & 5) != 0) {
            if (premiumItem != null) {
                str2 = premiumItem.subtitle;
                ScaleState scaleState = premiumItem.scale;
                // A missing item or scale gives null texts, ratio 0 and a hidden group.
                if (scaleState != null) {
                    longBitSet2 = scaleState.base;
                    longBitSet3 = scaleState.target;
                    longBitSet = scaleState.current;
                    d = scaleState.ratio;
                } else {
                    longBitSet2 = null;
                    longBitSet3 = null;
                    longBitSet = null;
                    d = 0.0d;
                }
            } else {
                str2 = null;
                d = 0.0d;
                longBitSet = null;
                longBitSet2 = null;
                longBitSet3 = null;
            }
            // The base and current bit sets supply price and footer text through their value
            // field; target only decides whether the group is visible.
            str = longBitSet2 != null ? (String) longBitSet2.value : null;
            z = longBitSet3 != null;
            // The ratio is shown as a whole percent: 0.25 gives 25.0, cast to 25 for the title
            // format; the cast truncates, so 0.999 shows 99.
            double d2 = 100.0d * d;
            str3 = longBitSet != null ? (String) longBitSet.value : null;
            str4 = this.titleView.getResources().getString(2132018399, (int) d2);
        } else {
            str = null;
            z = false;
            str2 = null;
            str3 = null;
            str4 = null;
        }
        if ((j & 5) != 0) {
            UiUtils.setVisible(this.group, z);
            TextViewBindingAdapter.setText(this.titleView, str4);
            TextViewBindingAdapter.setText(this.subtitleView, str2);
            TextViewBindingAdapter.setText(this.priceView, str);
            TextViewBindingAdapter.setText(this.footerView, str3);
        }
        // Only on a full refresh, since the listener object never changes.
        if ((j & 4) != 0) {
            this.purchaseButton.setOnClickListener(this.clickHandler);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 4, so the first pass takes both branches: all texts
            // and the group are filled and the listener is attached.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // 75 is the item variable and 28 the activity, matching the ids passed to
        // notifyPropertyChanged; other ids return false.
        if (75 == variableId) {
            setItem((PremiumItem) obj);
            return true;
        }
        if (28 != variableId) {
            return false;
        }
        setActivity((PremiumPurchaseActivity) obj);
        return true;
    }

    @Override // app.premium.ui.PremiumPurchaseBinding3
    public final void setActivity(PremiumPurchaseActivity premiumPurchaseActivity) {
        this.activity = premiumPurchaseActivity;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
