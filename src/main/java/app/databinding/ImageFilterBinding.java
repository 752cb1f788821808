/*
 * Abstract base for the PDF export page item binding. It holds the adapter as mItem and one
 * ImageFilterView, and its inflate and bind helpers use the item_pdf_export layout through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.ui.adapter.PageListAdapter;

public abstract class ImageFilterBinding extends ViewDataBinding {
    public static final int noId;
    public PageListAdapter mItem;
    public final ImageFilterView imageView;

    static {
        noId = 0;
    }

    public ImageFilterBinding(final DataBindingComponent bindingComponent, final View root,
                                 final ImageFilterView imageView) {
        // The count 0 means the subclass registers no observable fields.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }

    /**
     * Implementations store the adapter, set their dirty bit and request a rebind.
     */
    public abstract void setItem(PageListAdapter Item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PageListAdapter getItem() {
        return mItem;
    }

    public static ImageFilterBinding inflate(android.view.LayoutInflater inflater) {
        // The views are inflated without a parent and are not attached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_pdf_export, null, false);
    }

    public static ImageFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_pdf_export, root, attachToRoot);
    }

    public static ImageFilterBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
