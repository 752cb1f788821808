// Binding of pr_inc_my_tickets_content (the tickets screen's content: title, seat, date, note and
// footer texts, the info block and the action button in a scroll view). The variables (activity,
// selected tab, tab count, saved state) are stored for the activity; no view expression reads them.
package app.premium.ui;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity;
import com.valnotix.livedewarp.R;

public final class MyTicketsBindingImpl extends MyTicketsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ticket_date_text, 1);
        sViewsWithIds.put(R.id.ticket_divider, 2);
        sViewsWithIds.put(R.id.ticket_footer_text, 3);
        sViewsWithIds.put(R.id.ticket_note_text, 4);
        sViewsWithIds.put(R.id.ticket_info_layout, 5);
        sViewsWithIds.put(R.id.ticket_action_button, 6);
        sViewsWithIds.put(R.id.ticket_seat_text, 7);
        sViewsWithIds.put(R.id.ticket_title_text, 8);
    }

    /** Bits: 1 activity, 2 selected tab, 4 tab count, 8 saved state, 0x10 full rebind. */
    public long mDirtyFlags = -1L;

    public MyTicketsBindingImpl(View root) {
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private MyTicketsBindingImpl(View root, Object[] bindings) {
        super(null, root, (MaterialTextView) bindings[1], (MaterialDivider) bindings[2],
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (LinearLayoutCompat) bindings[5],
                (MaterialButton) bindings[6], (MaterialTextView) bindings[7], (ScrollView) bindings[0],
                (MaterialTextView) bindings[8]);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private void dirty(long bit) {
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        requestRebind();
    }

    @Override
    public void setActivity(PremiumMyTicketsActivity activity) {
        this.mActivity = activity;
        dirty(0x1L);
    }

    @Override
    public void setSelectedTab(int selectedTab) {
        this.mSelectedTab = selectedTab;
        dirty(0x2L);
    }

    @Override
    public void setTabCount(int tabCount) {
        this.mTabCount = tabCount;
        dirty(0x4L);
    }

    @Override
    public void restoreState(Bundle savedState) {
        this.mSavedState = savedState;
        dirty(0x8L);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof PremiumMyTicketsActivity) {
            setActivity((PremiumMyTicketsActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
