/*
 * Abstract binding for the activity_storage_management layout. It holds three included
 * ButtonTextBinding rows, a rounded container, a title, a toolbar and two variables: a
 * ScanFlowViewModel state and the StorageManagementActivity. Subclasses implement the two setters,
 * and the static methods inflate or bind the layout through DataBindingUtil and return the
 * concrete binding.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.activity.StorageManagementActivity;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.bookshelf.ScanFlowViewModel;

public abstract class StorageManagementBinding extends ViewDataBinding {

    // views
    public final ButtonTextBinding headerBinding;

    public final RoundedConstraintLayout container;

    public final AppCompatTextView titleText;

    public final ButtonTextBinding listBinding;

    public final MaterialToolbar toolbar;

    public final ButtonTextBinding footerBinding;

    // variables
    public ScanFlowViewModel state;

    public StorageManagementActivity activity;

    public StorageManagementBinding(
            DataBindingComponent bindingComponent,
            View root,
            ButtonTextBinding headerBinding,
            RoundedConstraintLayout container,
            AppCompatTextView titleText,
            ButtonTextBinding listBinding,
            MaterialToolbar toolbar,
            ButtonTextBinding footerBinding
    ) {
        // Local field count 8 reserves eight slots for observing data fields; the subclass decides
        // which ones use them.
        super(bindingComponent, root, 8);
        this.headerBinding = headerBinding;
        this.container = container;
        this.titleText = titleText;
        this.listBinding = listBinding;
        this.toolbar = toolbar;
        this.footerBinding = footerBinding;
    }

    public abstract void setState(ScanFlowViewModel state);
    public abstract void setActivity(StorageManagementActivity activity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ScanFlowViewModel getState() {
        return state;
    }

    public StorageManagementActivity getActivity() {
        return activity;
    }

    /**
     * With no parent and attachToRoot false, the returned binding's root is not attached to any
     * view group.
     */
    public static StorageManagementBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_storage_management, null, false);
    }

    public static StorageManagementBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_storage_management, root, attachToRoot);
    }

    public static StorageManagementBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
