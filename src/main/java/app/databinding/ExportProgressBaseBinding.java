/*
 * Abstract holder for the fragment_export_progress layout. It keeps three text views and a
 * container as final fields, and mProgress holds the last value given to a subclass's
 * setProgress(). Static helpers inflate or bind the layout through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ExportProgressBaseBinding extends ViewDataBinding {
    /**
     * Stays 0 until setProgress() is called. The subclass turns it into a percent string.
     */
    public int mProgress;
    public final TextView mFirstText;
    public final TextView mSecondText;
    public final TextView mPercentText;
    public final ConstraintLayout mContainer;

    public abstract void setProgress(int progress);

    public ExportProgressBaseBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout) {
        // Passes 0 observed local fields, because progress is a plain field changed only through
        // the abstract setter.
        super(bindingComponent, view, 0);
        this.mFirstText = textView;
        this.mSecondText = textView2;
        this.mPercentText = textView3;
        this.mContainer = constraintLayout;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public int getProgress() {
        return mProgress;
    }

    /**
     * With no parent, the inflated root is not attached and gets no container layout params.
     */
    public static ExportProgressBaseBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_export_progress, null, false);
    }

    public static ExportProgressBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the view is added to root. Otherwise root only supplies layout
        // params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_export_progress, root, attachToRoot);
    }

    public static ExportProgressBaseBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
