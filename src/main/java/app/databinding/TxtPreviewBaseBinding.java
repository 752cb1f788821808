/*
 * Abstract holder for the fragment_export_txt_preview layout. It stores an
 * ExportTxtPreviewFragment and a loading flag as bound variables, keeps seven views as final
 * fields, and declares setFragment() and setLoading() for a subclass. Four of those views are
 * stored a second time under other field names, so both names refer to the same objects. Static
 * helpers inflate or bind the layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.ExportTxtPreviewFragment;
import com.valnotix.livedewarp.widget.ScaleEditText;
import com.valnotix.livedewarp.widget.ScaleTextView;

public abstract class TxtPreviewBaseBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass's setFragment() stores one. getFragment() returns it directly.
     */
    public ExportTxtPreviewFragment mFragment;
    /**
     * False until a subclass's setLoading() changes it. getLoading() returns it directly.
     */
    public boolean mLoading;
    public final ScaleEditText mEditor;
    public final ProgressBar mProgress;
    public final ScaleTextView mCountText;
    public final MaterialButton mButton;
    public final View mDivider;
    public final ScrollView mScrollView;
    public final ConstraintLayout mRoot;
    /** The same views under the implementation's names: the export button, the divider and the
     *  scroll view (hidden while loading) and the root. */
    public final MaterialButton performAll;
    public final View redoAll;
    public final ScrollView update;
    public final ConstraintLayout viewShopButton;

    public abstract void setFragment(ExportTxtPreviewFragment exportTxtPreviewFragment);

    public abstract void setLoading(boolean loading);

    public TxtPreviewBaseBinding(DataBindingComponent bindingComponent, View view, ScaleEditText editText, ProgressBar progressBar, ScaleTextView scaleTextView, MaterialButton materialButton, View view2, ScrollView scrollView, ConstraintLayout constraintLayout) {
        // Passes 0 observed local fields, since both variables are plain fields changed through
        // the abstract setters.
        super(bindingComponent, view, 0);
        this.mEditor = editText;
        this.mProgress = progressBar;
        this.mCountText = scaleTextView;
        this.mButton = materialButton;
        this.mDivider = view2;
        this.mScrollView = scrollView;
        this.mRoot = constraintLayout;
        // The second names are assigned from the same parameters, so a change made through one
        // field is seen through the other.
        this.performAll = materialButton;
        this.redoAll = view2;
        this.update = scrollView;
        this.viewShopButton = constraintLayout;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ExportTxtPreviewFragment getFragment() {
        return mFragment;
    }

    public boolean getLoading() {
        return mLoading;
    }

    public static TxtPreviewBaseBinding inflate(android.view.LayoutInflater inflater) {
        // With no parent, the inflated root is not attached and gets no container layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_export_txt_preview, null, false);
    }

    public static TxtPreviewBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the view is added to root. Otherwise root only supplies layout
        // params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_export_txt_preview, root, attachToRoot);
    }

    public static TxtPreviewBaseBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
