/*
 * Binds a Boolean enabled flag, variable id 44, to one title TextView. When the flag is true, the
 * text is set in bold with one start drawable. When it is false or null, the text is set in normal
 * weight with another drawable. The drawable is set at the start position while the other three
 * compound drawables are kept. Changes arrive only through setVariable(), because no observables
 * are registered.
 */
package app.databinding;

import android.graphics.Typeface;
import androidx.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class StyledTextBinding extends TextBindingBase {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363237, 2);
    }

    /**
     * Bit 0x1 marks mEnabled as changed and 0x2 a full rebind requested by invalidateAll(); executeBindings() acts when
     * either is set (mask 0x3).
     */
    public long mDirtyFlags;

    public StyledTextBinding(
            final DataBindingComponent bindingComponent,
            final View root, final TextView titleView
    ) {
        super(bindingComponent, root, titleView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a flag set while executeBindings() runs stays for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Boolean enabled = this.mEnabled;
        String enabledFontWeight = null;
        Drawable iconDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox() turns a null flag into false, so an unset flag gives the normal weight
            // and the second drawable.
            final boolean playerEnabled = safeUnbox(enabled);
            if ((dirtyFlags & 0x3L) != 0) {
                if(playerEnabled) {
                    dirtyFlags |= 0x28L;
                }
                else {
                    dirtyFlags |= 0x14L;
                }
            }

            enabledFontWeight = playerEnabled ? "bold" : "normal";

            iconDrawable = playerEnabled ? androidx.appcompat.content.res.AppCompatResources.getDrawable(titleView.getContext(), 2131231462) : androidx.appcompat.content.res.AppCompatResources.getDrawable(titleView.getContext(), 2131231461);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            final TextView textView = this.titleView;
            if (iconDrawable != null) {
                // setCompoundDrawablesRelative() draws with the drawable's current bounds, so they
                // are set to the intrinsic size first.
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            }
            // Reading the current drawables keeps the top, end and bottom slots and replaces only
            // the start slot.
            final Drawable[] out = textView.getCompoundDrawablesRelative();
            textView.setCompoundDrawablesRelative(iconDrawable, out[1], out[2], out[3]);
            final TextView fontView = this.titleView;
            // The weight string is mapped to a Typeface style, and any unknown string leaves the
            // typeface unchanged.
            switch (enabledFontWeight.toLowerCase()) {
                case "italic":
                    fontView.setTypeface(null, Typeface.ITALIC);
                    break;
                case "normal":
                    fontView.setTypeface(null, Typeface.NORMAL);
                    break;
                case "bold":
                    fontView.setTypeface(null, Typeface.BOLD);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, leaving only the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 44 is accepted, and any other id returns false without a rebind.
        if (44 == variableId) {
            this.mEnabled = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(44);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
