/*
 * Abstract base for a binding made of a toolbar, a list and a button inside a ConstraintLayout. It
 * holds a PageListFragment as mItem and leaves setItem() to the subclass. The constructor stores
 * the four views.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.pagelist.PageListFragment;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
    public PageListFragment mItem;
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;
    public final MaterialButton button;
    public final MaterialToolbar toolbar;

    public RecyclerToolbarBinding(final DataBindingComponent bindingComponent, final View root,
                      final ConstraintLayout container, final RecyclerView recyclerView, final MaterialButton button,
                      final MaterialToolbar toolbar) {
        // The count 0 means no observable fields are registered.
        super(bindingComponent, root, 0);
        this.container = container;
        this.recyclerView = recyclerView;
        this.button = button;
        this.toolbar = toolbar;
    }

    /**
     * Implementations are expected to store the fragment in mItem.
     */
    public abstract void setItem(PageListFragment Item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PageListFragment getItem() {
        return mItem;
    }
}
