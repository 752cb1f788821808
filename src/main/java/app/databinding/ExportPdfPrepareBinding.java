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

/**
 * Views of the PDF export preparation screen, plus its view model and activity variables.
 */
public abstract class ExportPdfPrepareBinding extends C2.l {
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
    public ExportPdfPrepareActivity activity;
    public PdfSettingsViewModel viewModel;

    public ExportPdfPrepareBinding(C2.d_2 dataBindingComponent, View view, TextView titleText, MaterialButton actionButton, ConstraintLayout contentLayout, TextView statusText, RecyclerView pageList, TextView countText, RoundedTextView counttext, ConstraintLayout footerLayout, RoundedTextView hintText, MaterialToolbar toolbar) {
        // Passes 5 to the base unchanged. The other bindings here pass 0, 1 or 3.
        super(view, 5, dataBindingComponent);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.pageList = pageList;
        this.countText = countText;
        // badgeText takes the counttext parameter, while countText takes countText. Callers must
        // keep the two apart by position.
        this.badgeText = counttext;
        this.footerLayout = footerLayout;
        this.hintText = hintText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(PdfSettingsViewModel pdfSettingsViewModel);

    public abstract void setActivity(ExportPdfPrepareActivity exportPdfPrepareActivity);
}
