/*
 * Holds the three views of the item_book_page_ghost layout and provides static inflate and bind
 * helpers through DataBindingUtil. FrameBinding supplies the dirty tracking, which here updates no
 * view.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class FrameBindingBase extends ViewDataBinding {
    public static final int layoutId = 0;

    public final View contentView;

    public final FrameLayout frame;

    public final ImageView image;

    public FrameBindingBase(DataBindingComponent bindingComponent, View view, View contentView, FrameLayout frameLayout, ImageView imageView) {
        // The 0 means no observed local fields, so field change callbacks never reach this
        // binding.
        super(bindingComponent, view, 0);
        this.contentView = contentView;
        this.frame = frameLayout;
        this.image = imageView;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static FrameBindingBase inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached and the caller must attach
        // it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_book_page_ghost, null, false);
    }

    public static FrameBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_book_page_ghost, root, attachToRoot);
    }

    public static FrameBindingBase bind(android.view.View view) {
        // Reuses a view that was already inflated from this layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
