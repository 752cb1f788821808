/*
 * Declares the folder picker dialog's views and its two bound variables. It offers static inflate
 * and bind helpers that go through DataBindingUtil with the dialog_folder_picker layout.
 * FolderPickerBinding implements the setters, which store the value, flag it and request a rebind.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.FolderPickerDialog;

import model.Book;

public abstract class FolderPickerBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    public final LinearLayout layout;

    public final RecyclerView recyclerView;

    public final MaterialButton confirmButton;

    public final MaterialToolbar toolbar;

    /**
     * Read at click time, so it doesn't need to be set before invalidateAll().
     */
    public FolderPickerDialog dialog;

    /**
     * While this is null, FolderPickerBinding keeps the confirm button disabled.
     */
    public Book folder;

    public FolderPickerBindingBase(DataBindingComponent bindingComponent, View view, LinearLayout linearLayout, RecyclerView recyclerView, MaterialButton materialButton, MaterialToolbar materialToolbar) {
        // The 0 is the count of observed local fields, so this binding watches no observable
        // objects.
        super(bindingComponent, view, 0);
        this.layout = linearLayout;
        this.recyclerView = recyclerView;
        this.confirmButton = materialButton;
        this.toolbar = materialToolbar;
    }

    public abstract void setDialog(FolderPickerDialog folderPickerDialog);

    public abstract void setFolder(Book book);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public FolderPickerDialog getDialog() {
        return dialog;
    }

    public Book getFolder() {
        return folder;
    }

    /**
     * With no parent the root view is created detached, so the caller must add it to a view
     * hierarchy itself.
     */
    public static FolderPickerBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_folder_picker, null, false);
    }

    public static FolderPickerBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_folder_picker, root, attachToRoot);
    }

    /**
     * Binds a view that was already inflated from this layout instead of inflating a new one.
     */
    public static FolderPickerBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
