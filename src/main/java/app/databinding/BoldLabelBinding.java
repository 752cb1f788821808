/*
 * Binds one Boolean, enabled, to a single TextView by picking bold or normal weight and one of two
 * start drawables. setVariable and invalidateAll set bits in dirtyFlags and schedule a pass.
 * executeBindings takes and clears those bits under the instance lock, then touches the view only
 * when bit 1 or bit 2 was set.
 */
package app.databinding;

import android.graphics.Typeface;
import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.valnotix.livedewarp.R;

/**
 * A databinding sets text style of {@link TextView} like that of <b>.
 */
public final class BoldLabelBinding extends TextBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 1 is set by setVariable for enabled and bit 2 by invalidateAll, so the mask 3 in
     * executeBindings tests both.
     */
    public long dirtyFlags;

    static {
        viewIds.put(R.id.text, 2);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a setter that runs during the pass sets a bit
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean enabled = this.enabled;
        String style = null;
        boolean enabledBool = false;
        Drawable drawable = null;
        // Example: the flags are 1 after setVariable or 2 after invalidateAll, and either gives a
        // nonzero AND with 3, so the style and drawable are recomputed.
        if ((dirtyFlags & 3L) != 0) {
            enabledBool = safeUnbox(enabled);
            if ((dirtyFlags & 3L) != 0) {
                if (enabledBool) {
                    dirtyFlags |= 40L;
                } else {
                    dirtyFlags |= 20L;
                }
            }
            style = enabledBool ? "bold" : "normal";
            drawable = enabledBool ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textView.getContext(), 2131231419) : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.textView.getContext(), 2131231417);
        }
        if ((dirtyFlags & 3L) != 0) {
            TextView textView = this.textView;
            if (drawable != null) {
                // setCompoundDrawablesRelative draws with the bounds the drawable already has, so
                // without setBounds the icon would have no size on screen.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // Replaces only the start drawable and keeps the other three.
            Drawable[] compoundDrawables = textView.getCompoundDrawablesRelative();
            textView.setCompoundDrawablesRelative(drawable, compoundDrawables[1], compoundDrawables[2],
                    compoundDrawables[3]);
            // A style with no matching case leaves the typeface as it is. Passing a null typeface
            // with a style keeps the default family and changes only the style.
            switch (style.toLowerCase()) {
                case "italic":
                    textView.setTypeface(null, Typeface.ITALIC);
                    break;
                case "normal":
                    textView.setTypeface(null, Typeface.NORMAL);
                    break;
                case "bold":
                    textView.setTypeface(null, Typeface.BOLD);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 44 carries enabled and any other id returns false. A value that is not a Boolean
            // throws ClassCastException.
            case 44:
                this.enabled = (Boolean) variable;
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                notifyPropertyChanged(44);
                requestRebind();
                return true;
            default:
                return false;
        }
    }

    public BoldLabelBinding(DataBindingComponent bindingComponent, View root, TextView text) {
        super(bindingComponent, root, text);
    }
}
