/*
 * Binds an item made of an icon, a title, a subtitle, a description and a progress bar, plus a
 * click listener on the root layout. Each setter stores its value, ORs in its own dirty bit (icon
 * 1, description 2, title 4, listener 8, subtitle 16, loading 32) and requests a rebind;
 * invalidateAll() sets 64. executeBindings() ANDs the flags with one mask per variable, each mask
 * being that bit plus 64, and updates only the views whose mask matched.
 */
package app.premium.ui;

import android.graphics.drawable.Drawable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.UiUtils;

import com.google.android.material.textview.MaterialTextView;

public final class ProgressBinding extends ViewDataBinding {
    public CharSequence description;
    public boolean loading;
    public View.OnClickListener clickListener;
    public Drawable icon;
    public CharSequence title;
    public CharSequence subtitle;
    public final MaterialTextView mboundView4;
    public final MaterialTextView mboundView3;
    public final AppCompatImageView mboundView1;
    public final MaterialTextView mboundView2;
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;
    public final ProgressBar mboundView5;

    public ProgressBinding(View view) {
        // Six slots with no includes and no id table; the private constructor casts slot 0 to the
        // root ConstraintLayout and slots 1 to 5 to the bound views.
        this(view, mapBindings(null, view, 6, null, null));
    }

    private ProgressBinding(View view, Object[] bindings) {
        super(null, view, 0);
        this.mboundView4 = (MaterialTextView) bindings[4];
        this.mboundView3 = (MaterialTextView) bindings[3];
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView2 = (MaterialTextView) bindings[2];
        // Replaced by the full-rebind bit 64 when invalidateAll() runs at the end of the constructor.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public final void setIcon(Drawable drawable) {
        this.icon = drawable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    public final void setLoading(boolean z) {
        this.loading = z;
        synchronized (this) {
            // Bit 32 lets mask 96 in executeBindings() update both the progress bar and the
            // visibility of the description text.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(54);
        requestRebind();
    }

    public final void setDescription(CharSequence charSequence) {
        this.description = charSequence;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(86);
        requestRebind();
    }

    public final void setTitle(CharSequence charSequence) {
        this.title = charSequence;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(97);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j5;
        synchronized (this) {
            j5 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable drawable = this.icon;
        CharSequence charSequence = this.description;
        CharSequence charSequence2 = this.title;
        View.OnClickListener onClickListener = this.clickListener;
        CharSequence charSequence3 = this.subtitle;
        boolean loading = this.loading;
        // For example, calling setTitle() and then setSubtitle() before a pass leaves the flags at
        // 4 | 16 = 20, so only j3 and j6 are nonzero and only the title, the subtitle text and the
        // subtitle visibility change.
        long j = j5 & 65;
        long j2 = j5 & 66;
        long j3 = j5 & 68;
        long j4 = j5 & 72;
        long j6 = j5 & 80;
        // Subtitle visibility is a non-null check only, so an empty string still counts as present
        // and stays visible.
        boolean z2 = j6 != 0 ? charSequence3 != null : false;
        long j7 = j5 & 96;
        // Loading and the description text swap places: the progress bar is visible while loading,
        // and mboundView4 is visible otherwise. For example, setLoading(true) leaves the flags at
        // 32, so only this block runs and the description text keeps its old content.
        boolean z3 = j7 != 0 ? !loading : false;
        if (j4 != 0) {
            // Mask 72 is the listener bit 8 or a full rebind; a null listener removes the root's
            // click handler.
            this.mboundView0.setOnClickListener(onClickListener);
        }
        if (j7 != 0) {
            UiUtils.setVisible(this.mboundView5, loading);
            UiUtils.setVisible(this.mboundView4, z3);
        }
        if (j2 != 0) {
            // mboundView4 shows the description; it is the same view whose visibility loading
            // controls above.
            TextViewBindingAdapter.setText(this.mboundView4, charSequence);
        }
        if (j6 != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, charSequence3);
            UiUtils.setVisible(this.mboundView3, z2);
        }
        if (j != 0) {
            // Mask 65 is the icon bit 1 or a full rebind; a null drawable clears the image.
            this.mboundView1.setImageDrawable(drawable);
        }
        if (j3 != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, charSequence2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 64 rather than ORing it; since every mask includes 64, one full pass redraws
            // every view.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observed fields are registered, so nothing here triggers a rebind.
        return false;
    }

    /**
     * Ids 31, 86, 97, 54, 16 and 40 match the ids each setter passes to notifyPropertyChanged(). Any other id returns
     * false.
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        if (31 == i) {
            setIcon((Drawable) obj);
            return true;
        } else if (86 == i) {
            setDescription((CharSequence) obj);
            return true;
        } else if (97 == i) {
            setTitle((CharSequence) obj);
            return true;
        } else if (54 == i) {
            setClickListener((View.OnClickListener) obj);
            return true;
        } else if (16 == i) {
            setSubtitle((CharSequence) obj);
            return true;
        } else if (40 != i) {
            return false;
        } else {
            // The value is unboxed from Boolean, so a null value throws NullPointerException and a
            // non-Boolean value throws ClassCastException.
            setLoading((Boolean) obj);
            return true;
        }
    }

    public final void setSubtitle(CharSequence charSequence) {
        this.subtitle = charSequence;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Id 16 is the one setVariable() routes here; the dirty bit is also 16.
        notifyPropertyChanged(16);
        requestRebind();
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Drawable getIcon() {
        return icon;
    }

    public boolean getLoading() {
        return loading;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public CharSequence getDescription() {
        return description;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }
}
