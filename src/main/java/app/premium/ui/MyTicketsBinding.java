package app.premium.ui;

import android.os.Bundle;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity;

/**
 * Holds only the views of the tickets screen. The activity, tab index, tab count and saved state
 * are set through abstract methods.
 */
public abstract class MyTicketsBinding extends C2.l {
    public PremiumMyTicketsActivity mActivity;
    /**
     * Plain ints, so both read 0 until a setter runs.
     */
    public int mSelectedTab;
    public int mTabCount;
    public Bundle mSavedState;
    public final MaterialTextView dateText;
    public final MaterialDivider divider;
    public final MaterialTextView footerText;
    public final MaterialTextView noteText;
    public final LinearLayoutCompat infoLayout;
    public final MaterialButton actionButton;
    public final MaterialTextView seatText;
    public final ScrollView scrollView;
    public final MaterialTextView titleText;

    public MyTicketsBinding(C2.d_2 bindingComponent, View view, MaterialTextView dateText, MaterialDivider divider,
            MaterialTextView footerText, MaterialTextView noteText, LinearLayoutCompat infoLayout,
            MaterialButton actionButton, MaterialTextView seatText, ScrollView scrollView, MaterialTextView titleText) {
        super(view, 0, bindingComponent);
        this.dateText = dateText;
        this.divider = divider;
        this.footerText = footerText;
        this.noteText = noteText;
        this.infoLayout = infoLayout;
        this.actionButton = actionButton;
        this.seatText = seatText;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    public abstract void setActivity(PremiumMyTicketsActivity premiumMyTicketsActivity);

    public abstract void setSelectedTab(int i);

    public abstract void setTabCount(int i);

    public abstract void restoreState(Bundle bundle);
}
