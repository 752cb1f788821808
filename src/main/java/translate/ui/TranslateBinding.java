/*
 * Binds a TranslatePresenter and a count to the translate panel. The presenter wires three cached
 * listeners, which are reused across rebinds and repointed at the current presenter. The title
 * closes the overlay (SuggestionClickListener mode 1), the panel submits the suggestions (mode 0),
 * and the switch gets a CheckedChangeListener. The count picks whether the title or the panel is
 * visible and fills the summary text. Setters raise dirty bits and request a rebind, and
 * executeBindings applies only what those bits cover.
 */
package translate.ui;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import binding.CheckedChangeListener;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.R;
import com.valnotix.elvedex.translate.TranslateController;

import overlay.TranslatePresenter;

import ui.UiUtils;

/**
 * Dirty bits: 1 is the presenter, 2 is the count, and 4 is a full rebind requested by invalidateAll().
 */
public final class TranslateBinding extends androidx.databinding.ViewDataBinding {
    public static final int BINDING_FLAGS;
    public SuggestionClickListener closeListenerViewOnClickListener;
    public CheckedChangeListener switchListenerAndroidViewViewOnCreateContextMenuListener;
    public SuggestionClickListener submitListenerViewOnClickListener;
    /**
     * Starts at 0, so nothing is bound until a setter or invalidateAll() runs.
     */
    public long mDirtyFlags;
    public TranslatePresenter presenter;
    public int count;
    public final TranslateController controller;
    public final MaterialTextView titleView;
    public final LinearLayoutCompat panel;
    public final RoundedTextView summaryView;
    public final SwitchCompat enabledSwitch;

    static {
        BINDING_FLAGS = 0;
    }
    
    public TranslateBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final TranslateController controller, final MaterialTextView titleView, final LinearLayoutCompat panel, final RoundedTextView summaryView, final SwitchCompat enabledSwitch) {
        super(view, 0, bindingComponent);
        this.controller = controller;
        this.titleView = titleView;
        this.panel = panel;
        this.summaryView = summaryView;
        this.enabledSwitch = enabledSwitch;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TranslatePresenter presenter = this.presenter;
        final int count = this.count;
        // Mask 5 is the presenter bit plus the full-rebind bit.
        final long presenterDirty = 5L & dirtyFlags;
        String summary = null;
        SuggestionClickListener closeListener;
        CheckedChangeListener switchListener;
        SuggestionClickListener submitListener;
        // With no presenter all three listeners are null, which detaches them from the views
        // below.
        if (presenterDirty != 0L && presenter != null) {
            closeListener = this.closeListenerViewOnClickListener;
            if (closeListener == null) {
                closeListener = new SuggestionClickListener(1);
                this.closeListenerViewOnClickListener = closeListener;
            }
            // Only the presenter reference changes on an existing listener, so the views keep
            // receiving the same listener instance.
            closeListener.presenter = presenter;
            switchListener = this.switchListenerAndroidViewViewOnCreateContextMenuListener;
            if (switchListener == null) {
                switchListener = new CheckedChangeListener();
                this.switchListenerAndroidViewViewOnCreateContextMenuListener = switchListener;
            }
            switchListener.presenter = presenter;
            submitListener = this.submitListenerViewOnClickListener;
            if (submitListener == null) {
                submitListener = new SuggestionClickListener(0);
                this.submitListenerViewOnClickListener = submitListener;
            }
            submitListener.presenter = presenter;
        } else {
            closeListener = null;
            switchListener = null;
            submitListener = null;
        }
        // Mask 6 is the count bit plus the full-rebind bit, so invalidateAll() refreshes both
        // groups.
        final long countDirty = dirtyFlags & 6L;
        boolean titleVisible = false;
        boolean panelVisible = false;
        if (countDirty != 0L) {
            // A count of 0 shows the title and hides the panel. A count of 3 hides the title,
            // shows the panel and formats 3 into the summary. A negative count hides both.
            titleVisible = count == 0;
            // The summary string resource is formatted with the count as its argument.
            summary = this.summaryView.getResources().getString(R.string.tr_account_summary, Integer.valueOf(count));
            panelVisible = count > 0;
        }
        if (presenterDirty != 0x0L) {
            this.titleView.setOnClickListener(closeListener);
            this.panel.setOnClickListener(submitListener);
            this.enabledSwitch.setOnCheckedChangeListener(switchListener);
        }
        if (countDirty != 0x0L) {
            UiUtils.setVisible(this.titleView, titleVisible);
            UiUtils.setVisible(this.panel, panelVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, summary);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 alone satisfies both masks in executeBindings, forcing every listener and view
            // update.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int n, final Object o) {
        // 28 is the presenter id and 91 the count id; other ids return false.
        if (28 == n) {
            this.setPresenter((TranslatePresenter)o);
            return true;
        }
        if (91 == n) {
            // Unboxing means a null value throws NullPointerException here.
            this.setCount((Integer)o);
            return true;
        }
        return false;
    }
    
    public final void setCount(final int count) {
        this.count = count;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 91 before scheduling executeBindings with bit 2.
        this.notifyPropertyChanged(91);
        this.requestRebind();
    }
    
    public final void setPresenter(final TranslatePresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
}
