/*
 * Abstract base for the preset list screen's binding. It holds the view model reference and the
 * six views that the concrete binding drives. The inflate and bind helpers go through
 * DataBindingUtil with the activity_preset_settings layout.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.bookshelf.ExportPresetViewModel;

public abstract class ExportOptionsBinding extends ViewDataBinding {
    public ExportPresetViewModel mViewModel;
    public final LinearLayoutCompat layout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public ExportOptionsBinding(final DataBindingComponent bindingComponent, final View root,
                                final LinearLayoutCompat layout, final Button firstButton, final Button secondButton, final Button thirdButton,
                                   final RecyclerView recyclerView, final MaterialToolbar toolbar) {
        // The count 2 is the number of observable local fields, matching the presets (id 0) and
        // cancelFlag (id 1) registrations made by the subclass.
        super(bindingComponent, root, 2);
        this.layout = layout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(ExportPresetViewModel ViewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ExportPresetViewModel getViewModel() {
        return mViewModel;
    }

    public static ExportOptionsBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated views are not added to any
        // parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_preset_settings, null, false);
    }

    public static ExportOptionsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_preset_settings, root, attachToRoot);
    }

    public static ExportOptionsBinding bind(android.view.View view) {
        // DataBindingUtil.bind() returns the binding for a view already inflated from this layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
