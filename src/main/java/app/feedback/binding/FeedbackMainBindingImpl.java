/*
 * Implements the feedback-screen binding. Setters record which variable changed as a bit in
 * dirtyFlags and request a rebind; executeBindings later reads and clears that mask and updates
 * only the views whose inputs changed. Bit 1 marks the activity, 2 the selected tab, 4 the
 * expanded state, and 32 a full rebind, which also attaches every click, long-click, focus, touch
 * and text listener. The constructor unpacks the mapped views into the parent's fields, creates
 * the listener objects and ends with invalidateAll, so the first pass sets everything.
 */
package app.feedback.binding;

import androidx.databinding.ViewDataBinding;
import app.feedback.focus.FocusChangeListener;
import app.feedback.focus.LongClickListener;
import app.feedback.focus.TouchListener;
import app.holder.ViewRefreshCallback;
import app.listener.DispatchingClickListener;
import app.listeners.CheckedChangeDispatcher;
import app.support.GenericHolder;
import app.view.UiUtils;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.common.widget.RoundedEditText;
import com.valnotix.elvedex.common.widget.RoundedNestedScrollView;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.feedback.FeedbackMainActivity;

public final class FeedbackMainBindingImpl extends FeedbackMainBinding {
    /**
     * Maps two view ids without binding expressions to slots 14 and 15 of the array that
     * mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    public final GenericHolder dataCallback;
    public final FocusChangeListener focusListener;
    public final ViewRefreshCallback refreshCallback;
    /**
     * Arrow image from slot 6; it is held only here, not in the parent. executeBindings rotates it
     * to follow the expanded state.
     */
    public final AppCompatImageView rotateIcon;
    public final DispatchingClickListener inviteClick;
    public final LongClickListener inviteLongClick;
    public final DispatchingClickListener checkBoxClick;
    public final DispatchingClickListener imageClick;
    public final DispatchingClickListener imageFirstClick;
    public final LongClickListener imageFirstLongClick;
    public final DispatchingClickListener imageSecondClick;
    public final LongClickListener imageSecondLongClick;
    public final DispatchingClickListener navigationClick;
    public final TouchListener touchListener;
    public final DispatchingClickListener summaryClick;
    public final DispatchingClickListener sendClick;
    /**
     * Starts with every bit set; the constructor narrows it to 32 through invalidateAll.
     */
    public long dirtyFlags = -1L;

    public FeedbackMainBindingImpl(View view) {
        // mapBindings fills a 16-slot array from the view tree using sViewsWithIds, and the
        // private constructor unpacks that array.
        this(view, ViewDataBinding.mapBindings(null, view, 16, null, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirty;
        // Reading and clearing the mask under the lock means a setter running during this pass
        // marks its bit for the next pass instead of losing it.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int tab = this.selectedTab;
        boolean isExpanded = this.expanded;
        // 40 is 32 | 8, so the checkbox state is read only on a full rebind or when bit 8 is set.
        boolean isChecked = (dirty & 40) != 0 ? this.checkBox.isChecked() : false;
        // 34 is 32 | 2: the tab changed or a full rebind is pending.
        long tabDirty = dirty & 34;
        boolean isFirstTab;
        if (tabDirty != 0) {
            isFirstTab = tab == 0;
            if (tabDirty != 0) {
                // Records which summary branch applies, 128 for tab 0 and 64 for any other tab, so
                // the formatted string is built only when needed.
                dirty = isFirstTab ? dirty | 128 : dirty | 64;
            }
        } else {
            isFirstTab = false;
        }
        long expandedDirty = dirty & 36;
        int rotation;
        if (expandedDirty != 0) {
            if (expandedDirty != 0) {
                // 512 or 256 records which expanded state was seen; the view updates below test
                // mask 36 instead.
                dirty = isExpanded ? dirty | 512 : dirty | 256;
            }
            // Expanded turns the arrow upside down (-180 degrees); collapsed returns it to 0.
            rotation = isExpanded ? -180 : 0;
        } else {
            rotation = 0;
        }
        // 48 is 32 | 16, which gates the check of the send button's text.
        long textDirty = dirty & 48;
        boolean hasText;
        if (textDirty != 0) {
            CharSequence text = this.sendButton.getText();
            // Null text counts as length 0, so it yields false and the button is hidden.
            hasText = (text != null ? text.length() : 0) > 0;
        } else {
            hasText = false;
        }
        String summary;
        if ((dirty & 64) != 0) {
            RoundedTextView roundedTextView = this.summaryText;
            // For a non-zero tab the summary is a formatted resource string with the tab number as
            // its argument; for example, tab 2 passes 2.
            summary = roundedTextView.getResources().getString(2132017820, Integer.valueOf(tab));
        } else {
            summary = null;
        }
        long summaryDirty = dirty & 34;
        if (summaryDirty != 0) {
            // Worked case: setSelectedTab(0) sets bit 2, the branch above adds 128 rather than 64,
            // so the formatted string is skipped and summary becomes this fixed string.
            if (isFirstTab) {
                summary = this.summaryText.getResources().getString(2132017819);
            }
        } else {
            // Without a tab change or full rebind the summary view is left untouched, so this null
            // is never applied.
            summary = null;
        }
        // Listeners are attached only on a full rebind; they are final objects built in the
        // constructor, so later passes keep them.
        if ((dirty & 32) != 0) {
            this.imageFirst.setOnClickListener(this.imageFirstClick);
            this.imageFirst.setOnLongClickListener(this.imageFirstLongClick);
            this.imageSecond.setOnClickListener(this.imageClick);
            this.imageSecond.setOnLongClickListener(this.imageSecondLongClick);
            this.imageThird.setOnClickListener(this.imageSecondClick);
            this.imageThird.setOnLongClickListener(this.inviteLongClick);
            this.summaryText.setOnClickListener(this.summaryClick);
            this.checkBox.setOnClickListener(this.checkBoxClick);
            ViewRefreshCallback callback = this.refreshCallback;
            // With no refreshCallback the checked-change listener is cleared; otherwise the
            // callback is wrapped in a CheckedChangeDispatcher of kind 0.
            if (callback == null) {
                this.checkBox.setOnCheckedChangeListener(null);
            } else {
                this.checkBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(callback, 0));
            }
            this.messageEdit.setOnFocusChangeListener(this.focusListener);
            this.sendButton.setOnClickListener(this.sendClick);
            // The before, on and after hooks are null, and dataCallback is passed as the last
            // argument, the listener told when the text attribute changes.
            TextViewBindingAdapter.setTextWatcher(this.sendButton, null, null, null, this.dataCallback);
            this.nestedScroll.setOnTouchListener(this.touchListener);
            this.submitButton.setOnClickListener(this.inviteClick);
            this.toolbar.setNavigationOnClickListener(this.navigationClick);
        }
        if (summaryDirty != 0) {
            TextViewBindingAdapter.setText(this.summaryText, summary);
        }
        if ((dirty & 36) != 0) {
            // Shows or hides the content section and starts a 300 ms rotation of the arrow to the
            // angle computed above, once for each expanded change.
            UiUtils.setVisible(this.contentLayout, isExpanded);
            View view = this.rotateIcon;
            int stability = FeedbackMainActivity.STABILITY;
            view.animate().rotation(rotation).setDuration(300L).start();
        }
        if (textDirty != 0) {
            // The send button is visible only while its text is non-empty.
            UiUtils.setVisible(this.sendButton, hasText);
        }
        if ((dirty & 40) != 0) {
            // The footer text follows the checkbox and is visible only while it is checked.
            UiUtils.setVisible(this.footerText, isChecked);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit, including the 32 left by construction, means a pass is pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing into it, because bit 32 alone makes every
            // branch of executeBindings run.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Field changes never trigger a rebind; only the setters and invalidateAll mark bits.
        return false;
    }

    @Override // app.feedback.binding.FeedbackMainBinding
    public final void setActivity(FeedbackMainActivity feedbackMainActivity) {
        this.activity = feedbackMainActivity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 28 is the activity's variable id, the same id setVariable routes.
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override // app.feedback.binding.FeedbackMainBinding
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Both expanded fields are written together so they stay equal.
        this.isExpanded = expanded;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        // 37 is the expanded variable id.
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override // app.feedback.binding.FeedbackMainBinding
    public final void setSelectedTab(int tab) {
        this.selectedTab = tab;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // 2 is the selectedTab variable id.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // Routes a variable id to its setter: 28 activity, 2 selectedTab, 37 expanded. Any other
        // id returns false, telling the caller the variable is not handled here.
        if (28 == variableId) {
            setActivity((FeedbackMainActivity) obj);
            return true;
        }
        if (2 == variableId) {
            setSelectedTab((Integer) obj);
            return true;
        }
        if (37 != variableId) {
            return false;
        }
        setExpanded(((Boolean) obj).booleanValue());
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362918, 14);
        sparseIntArray.put(2131362921, 15);
    }

    private FeedbackMainBindingImpl(View view, Object[] objArr) {
        // Slots come from mapBindings: 0 is the root ConstraintLayout and 6 the arrow icon. The
        // others fill the parent's view fields in constructor order, including the id-mapped slots
        // 14 (scroll view) and 15 (email field).
        super(null, view, (ImageFilterView) objArr[8], (ImageFilterView) objArr[9], (ImageFilterView) objArr[10], (RoundedTextView) objArr[5], (RoundedConstraintLayout) objArr[7], (MaterialCheckBox) objArr[11], (ScrollView) objArr[14], (RoundedEditText) objArr[4], (MaterialButton) objArr[2], (AppCompatEditText) objArr[15], (RoundedNestedScrollView) objArr[3], (MaterialButton) objArr[13], (RoundedTextView) objArr[12], (MaterialToolbar) objArr[1]);
        // The int arguments differ for each listener created here; for example, 14 for this
        // checked-change callback and 13 for the text callback.
        this.refreshCallback = new ViewRefreshCallback(this, 14);
        this.dataCallback = new GenericHolder(this, 13);
        this.dirtyFlags = -1L;
        // Clears the tags that mapBindings used to find these views.
        this.imageFirst.setTag((Object) null);
        this.imageSecond.setTag((Object) null);
        this.imageThird.setTag((Object) null);
        this.summaryText.setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        this.checkBox.setTag((Object) null);
        this.messageEdit.setTag((Object) null);
        this.sendButton.setTag((Object) null);
        this.nestedScroll.setTag((Object) null);
        this.submitButton.setTag((Object) null);
        this.footerText.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        AppCompatImageView appCompatImageView = (AppCompatImageView) objArr[6];
        this.rotateIcon = appCompatImageView;
        appCompatImageView.setTag((Object) null);
        // Tags the root with this binding, so DataBindingUtil.bind can later return it for the
        // same view.
        setRootTag(view);
        // Each DispatchingClickListener gets a per-view number and kind 1; for example, the submit
        // button uses 13, the checkbox 12 and the toolbar navigation 1.
        this.inviteClick = new DispatchingClickListener(this, 13, 1);
        this.inviteLongClick = new LongClickListener(this, 11);
        this.imageClick = new DispatchingClickListener(this, 8, 1);
        this.imageFirstClick = new DispatchingClickListener(this, 6, 1);
        this.focusListener = new FocusChangeListener(this, 0);
        this.sendClick = new DispatchingClickListener(this, 2, 1);
        this.checkBoxClick = new DispatchingClickListener(this, 12, 1);
        this.imageSecondClick = new DispatchingClickListener(this, 10, 1);
        this.imageSecondLongClick = new LongClickListener(this, 9);
        this.imageFirstLongClick = new LongClickListener(this, 7);
        this.summaryClick = new DispatchingClickListener(this, 5, 1);
        this.touchListener = new TouchListener(this, 0);
        this.navigationClick = new DispatchingClickListener(this, 1, 1);
        // Called last, so every listener that the full-rebind pass attaches already exists.
        invalidateAll();
    }
}
