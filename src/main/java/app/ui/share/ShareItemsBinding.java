/*
 * Declares the views of a share layout and the two variables it binds: a badge, three labels and
 * five included file rows, with item and state set through abstract setters. ShareItemsBindingImpl
 * supplies the views from its mapped bindings array and implements the binding. Apart from passing
 * 11 to its base, this class only stores the references.
 */
package app.ui.share;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;

import share.ShareItem;
import share.ShareViewModel;

public abstract class ShareItemsBinding extends ViewDataBinding {
    public final RoundedTextView badge;

    public final ShareIncShareFileBinding itemOne;

    public final ShareIncShareFileBinding itemTwo;

    public final ShareIncShareFileBinding itemThree;

    public final MaterialTextView labelOne;

    public final MaterialTextView labelTwo;

    public final MaterialTextView labelThree;

    public final ShareIncShareFileBinding itemFour;

    public final ShareIncShareFileBinding itemFive;

    public ShareItem item;

    /**
     * This is the view model from which executeBindings reads all six LiveData values, and it may
     * be null.
     */
    public ShareViewModel state;

    public ShareItemsBinding(
        final DataBindingComponent _bindingComponent,
        final View _root,
        final ShareIncShareFileBinding itemOne,
        final RoundedTextView badge,
        final ShareIncShareFileBinding itemTwo,
        final ShareIncShareFileBinding itemThree,
        final MaterialTextView labelOne,
        final MaterialTextView labelTwo,
        final MaterialTextView labelThree,
        final ShareIncShareFileBinding itemFour,
        final ShareIncShareFileBinding itemFive
    ) {
        // 11 equals the number of local field ids, 0 to 10, that the subclass dispatches in onFieldChange().
        super(_bindingComponent, _root, 11);
        // Parameters arrive in constructor order, not field order: the first row parameter is
        // itemOne, then comes badge, and the Impl's casts depend on this exact order.
        this.itemOne = itemOne;
        this.badge = badge;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
    }

    public abstract void setItem(final ShareItem item);

    public abstract void setState(final ShareViewModel state);
}
