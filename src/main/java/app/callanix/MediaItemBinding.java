/*
 * Binds an icon, a title, a description and a highlight flag to three views of a list item using
 * Android data binding. Each setter stores its value, sets one bit in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose bits
 * are set. The bits are icon 1, highlighted 2, description 4, title 8, and 16 from invalidateAll;
 * every view mask includes 16, so a full invalidation rewrites all three views.
 */
package app.callanix;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MediaItemBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView descriptionView;

    public Drawable icon;
    public String title;
    public String description;
    public boolean highlighted;

    /**
     * Bit set of pending changes; the shown code only reads or writes it inside synchronized
     * (this) blocks.
     */
    public long dirtyFlags;

    public MediaItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView iconView, AppCompatTextView titleView, AppCompatTextView descriptionView) {
        // Passes 0 as the count of observed fields, which fits onFieldChange never reacting to a
        // field change.
        super(bindingComponent, root, 0);

        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Routes a variable id to its setter and returns true; an unknown id returns false and
        // changes nothing. A value of the wrong type throws ClassCastException, and null for id 10
        // throws NullPointerException when it is unboxed to boolean.
        if (31 == variableId) {
            setIcon((Drawable) value);
        } else if (10 == variableId) {
            setHighlighted((Boolean) value);
        } else if (97 == variableId) {
            setDescription((String) value);
        } else if (68 == variableId) {
            setTitle((String) value);
        } else {
            return false;
        }

        return true;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
        // The dirty bit is set under the same lock that executeBindings uses to take and clear the
        // bits, so a bit set during a rebind is not lost.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(31);
        // requestRebind schedules executeBindings instead of updating views here, so several
        // setter calls in a row are applied in one pass.
        this.requestRebind();
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }

        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    public final void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }

        this.notifyPropertyChanged(97);
        this.requestRebind();
    }

    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }

        this.notifyPropertyChanged(68);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and resets the bits under the lock, so a setter that runs while views are
            // being updated marks a fresh rebind instead of having its bit cleared.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Drawable icon = this.icon;
        boolean highlighted = this.highlighted;
        String description = this.description;
        String title = this.title;
        // Mask 18 is highlighted (2) or invalidateAll (16), and the three colours are only
        // resolved when one of these is set. Example: after setHighlighted alone dirtyFlags is 2,
        // 18 & 2 = 2, so the colours are looked up; after setTitle alone it is 8, and the lookup
        // is skipped.
        long colorFlags = 18 & dirtyFlags;
        int titleColor = 0;
        int descriptionColor = 0;
        int iconTint = 0;

        if (colorFlags != 0) {
            if (colorFlags != 0) {
                dirtyFlags |= highlighted ? 1344 : 672;
            }

            // In the highlighted case all three views get the same colour resource. Otherwise the
            // icon and the description share one resource and the title uses another.
            iconTint = highlighted ? ViewDataBinding.getColorFromResource(this.iconView, 2131099979) : ViewDataBinding.getColorFromResource(this.iconView, 2131099975);
            titleColor = highlighted ? ViewDataBinding.getColorFromResource(this.titleView, 2131099979) : ViewDataBinding.getColorFromResource(this.titleView, 2131099983);
            descriptionColor = highlighted ? ViewDataBinding.getColorFromResource(this.descriptionView, 2131099979) : ViewDataBinding.getColorFromResource(this.descriptionView, 2131099975);
        }

        long descriptionFlags = 20 & dirtyFlags;
        long titleFlags = 24 & dirtyFlags;

        // Mask 17 is icon (1) or invalidateAll (16); a null icon is passed on to setImageDrawable
        // as it is.
        if ((17 & dirtyFlags) != 0) {
            this.iconView.setImageDrawable(icon);
        }

        if ((18 & dirtyFlags) != 0) {
            // ColorStateList.valueOf wraps the single resolved colour, so the icon gets the same
            // tint in every view state.
            this.iconView.setImageTintList(ColorStateList.valueOf(iconTint));
            this.titleView.setTextColor(titleColor);
            {
                this.descriptionView.setTextColor(descriptionColor);
            }
        }

        // Masks 24 and 20 pair title (8) and description (4) with invalidateAll (16), so each text
        // view is rewritten only when its own value or a full invalidation is pending.
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if (descriptionFlags != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int flag) {
        // Returns false because this binding observes no fields, so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with 16; because every mask in
            // executeBindings includes 16, this still refreshes all views.
            this.dirtyFlags = 0x10L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        {
            synchronized (this) {
                // True while any bit from a setter or from invalidateAll has not yet been consumed
                // by executeBindings.
                if (this.dirtyFlags != 0) return true;
            }
        }

        return false;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Drawable getIcon() {
        return icon;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
