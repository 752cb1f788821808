/*
 * Binds a selectable card for the inc_free_space_warning layout: a label, a rounded card and two
 * icons. setSelected() and setClickListener() store their value, set dirty bit 1 or 2 and request
 * a rebind; invalidateAll() sets bit 4 for a full pass. When bit 1 or 4 is set, executeBindings()
 * recolors the card, the label and both icon tints for the selected state. When bit 2 or 4 is set,
 * it attaches the click listener.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.camera.ActionUiKt;

public final class SelectableItemBinding3 extends ViewDataBinding {

    // views
    public final AppCompatTextView labelText;
    public final RoundedConstraintLayout cardLayout;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;

    public long dirtyFlags;

    public SelectableItemBinding3(View root) {
        this(root, mapBindings(null, root, 4, null, null));
    }

    /**
     * Slot order from mapBindings: 0 card, 1 leading icon, 2 label, 3 trailing icon.
     */
    private SelectableItemBinding3(View root, final Object[] $) {
        super(null, root, 0);
        AppCompatTextView labelText = (AppCompatTextView) $[2];
        RoundedConstraintLayout cardLayout = (RoundedConstraintLayout) $[0];
        ImageView leadingIcon = (ImageView) $[1];
        this.labelText = labelText;
        this.cardLayout = cardLayout;
        this.leadingIcon = leadingIcon;
        // All bits read dirty until invalidateAll() at the end replaces them with the full-rebind
        // bit 4.
        this.dirtyFlags = -1L;
        this.labelText.setTag(null);
        this.cardLayout.setTag(null);
        this.leadingIcon.setTag(null);
        this.trailingIcon = (ImageView) $[3];
        this.trailingIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean selected;
    public View.OnClickListener clickListener;

    /**
     * Notifies property id 38, the same id setVariable() accepts for selected.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }

        notifyPropertyChanged(38);
        super.requestRebind();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 4 is inside both masks 5 and 6, so the pending selected
            // and listener bits are covered.
            this.dirtyFlags = 4;
        }

        this.requestRebind();
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (38 == variableId) {
            this.setSelected((Boolean) variable);
            return true;

        } else if (8 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
            return true;

        } else {
            return false;
        }
    }


    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;

        synchronized(this) {
            this.dirtyFlags |= 2;
        }

        super.notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int binderLocalFieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean selected = this.selected;
        View.OnClickListener clickListener = this.clickListener;

        long selected_ = dirtyFlags & 5L;
        long dirtyFlags_ = dirtyFlags & 6L;

        int backgroundColor = 0;
        int labelTextColor = 0;
        int selectedTrailingColor = 0;
        int trailingColor = 0;
        int selectedLeadingColor = 0;
        int leadingColor = 0;

        if (selected_ != 0) {
            // mark which set of icon tint resources the current state picks
            if (selected_ != 0) {
                // Adds extra bits to the local copy only. 1360 contains 0x10 and 0x40, which pick
                // the selected tint ids below; 680 contains 0x8 and 0x20, which pick the
                // unselected ones.
                dirtyFlags |= (selected ? 1360L : 680L);
            }

            // The background and label colors are resolved from resources here, while the icon
            // tints below are handed to setTintColor as resource ids.
            backgroundColor = getColorFromResource(this.cardLayout, selected ? 2131100425 : 2131100429);
            labelTextColor = getColorFromResource(this.labelText, selected ? 2131100428 : 2131100432);
        }


        if ((dirtyFlags & 0x10L) != 0) {
            selectedTrailingColor = 2131100427;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            trailingColor = 2131100431;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            leadingColor = 2131100430;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            selectedLeadingColor = 2131100426;
        }

        // Example: with selected true after invalidateAll(), the flags are 4 | 1360, so
        // trailingColor and leadingColor take the selected ids; with selected false, the flags are
        // 4 | 680 and they take the other two.
        if ((selected_ != 0)) {
            trailingColor = selected ? selectedTrailingColor : trailingColor;
            leadingColor = selected ? selectedLeadingColor : leadingColor;
        }

        // Skipped when only the click listener changed, which leaves the colors as they were.
        if (selected_ != 0) {
            this.labelText.setTextColor(labelTextColor);
            this.cardLayout.setBackground(new ColorDrawable(backgroundColor));
            ActionUiKt.setTintColor(this.leadingIcon, leadingColor);
            ActionUiKt.setTintColor(this.trailingIcon, trailingColor);
        }


        if ((dirtyFlags_ != 0)) {
            // Runs on listener or full passes and passes null as the tag argument; a null listener
            // is passed on as it is.
            ActionUiKt.setClickListenerWithTag(this.cardLayout, null, clickListener);
        }

    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public boolean getSelected() {
        return selected;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Null parent and attachToRoot false: returns a binding over a detached view.
     */
    public static SelectableItemBinding3 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_free_space_warning, null, false);
    }

    public static SelectableItemBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_free_space_warning, root, attachToRoot);
    }

    public static SelectableItemBinding3 bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
