/*
 * Holds the views and two variables of the PDF export preparation screen. The constructor stores
 * each view once under a first name and again under a second alias, so the two names always refer
 * to the same object; counttext becomes both badgeText and secondaryButton. The view model and
 * activity are set through abstract setters and read back through plain getters.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bookshelf.PdfSettingsViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity;
import com.valnotix.elvedex.common.widget.RoundedTextView;

public abstract class ExportPdfPrepareBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final RoundedTextView badgeText;
    public final ConstraintLayout contentLayout;
    public final TextView countText;
    public final ConstraintLayout footerLayout;
    public final RoundedTextView hintText;
    public final RecyclerView pageList;
    public final TextView statusText;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    /**
     * activity and viewModel stay null until their setters run, and the getters return them
     * exactly as stored.
     */
    public ExportPdfPrepareActivity activity;
    public PdfSettingsViewModel viewModel;
    /** The same views under the implementation's names (by slot: 3 reverse-order row, 4 order
     *  label, 5 export state, 6 settings row, 7 quality label, 8 free-export notice, 10 export
     *  button, 11 secondary button). */
    public final ConstraintLayout reverseOrderLayout;
    public final TextView orderText;
    public final TextView stateText;
    public final ConstraintLayout settingsLayout;
    public final TextView qualityText;
    public final RoundedTextView noticeText;
    public final MaterialButton exportButton;
    public final RoundedTextView secondaryButton;

    public ExportPdfPrepareBinding(DataBindingComponent dataBindingComponent, View view, TextView titleText, MaterialButton actionButton, ConstraintLayout contentLayout, TextView statusText, RecyclerView pageList, TextView countText, RoundedTextView counttext, ConstraintLayout footerLayout, RoundedTextView hintText, MaterialToolbar toolbar) {
        // 5 is the number of observable fields this binding can watch.
        super(dataBindingComponent, view, 5);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.pageList = pageList;
        this.countText = countText;
        this.badgeText = counttext;
        this.footerLayout = footerLayout;
        this.hintText = hintText;
        this.toolbar = toolbar;
        // Aliases start here. A change made through either name, such as hiding
        // reverseOrderLayout, affects footerLayout too, so do not treat the two names as separate
        // views.
        this.reverseOrderLayout = footerLayout;
        this.orderText = titleText;
        this.stateText = countText;
        this.settingsLayout = contentLayout;
        this.qualityText = statusText;
        this.noticeText = hintText;
        this.exportButton = actionButton;
        this.secondaryButton = counttext;
    }

    /**
     * getViewModel() reads the viewModel field, so an implementation has to store the value there
     * for it to be read back.
     */
    public abstract void setViewModel(PdfSettingsViewModel pdfSettingsViewModel);

    public abstract void setActivity(ExportPdfPrepareActivity exportPdfPrepareActivity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PdfSettingsViewModel getViewModel() {
        return viewModel;
    }

    public ExportPdfPrepareActivity getActivity() {
        return activity;
    }
}
