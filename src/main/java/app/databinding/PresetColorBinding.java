/*
 * Concrete ColorSwatchBinding for the item_preset layout. It paints the rounded container with
 * colorValue and forwards both colorValue and the Pattern2 color to an included PresetBinding.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings()
 * applies only the parts whose bit or the full-rebind bit is set, then flushes the included
 * binding in the same pass.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.pattern.Pattern2;

public final class PresetColorBinding extends ColorSwatchBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Slot 0 is the container, which includes inc_preset as slot 1. The two views found by id
        // fill slots 2 and 3 and become firstSwatch and secondSwatch.
        INCLUDES.setIncludes(0, new String[]{"inc_preset"}, new int[]{1}, new int[]{2131558725});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.delim_line_text, 2);
        VIEW_ID_MAP.put(R.id.no_label, 3);
    }

    public final PresetBinding presetBinding;


    public long dirtyFlags = -1L;

    public PresetColorBinding(View root) {
        this(root, mapBindings(null, root, 4, INCLUDES, VIEW_ID_MAP));
    }

    private PresetColorBinding(View root, final Object[] $) {
        super(null, root,
                (RoundedConstraintLayout) $[0],
                (AppCompatImageView) $[2],
                (AppCompatImageView) $[3]);

        container.setTag(null);

        // Registered as a contained binding, so its rebind requests go through this binding.
        presetBinding = (PresetBinding) $[1];
        setContainedBinding(presetBinding);

        setRootTag(root);
        // Called after presetBinding is set, because invalidateAll() invalidates it too.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 is a full rebind; bit 1 is colorValue, bit 2 is color. In executeBindings(), mask 5 means
            // colorValue or full, and mask 6 means color or full.
            this.dirtyFlags = 4L;
        }

        presetBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Integer colorValue = this.colorValue;
        Pattern2 color = this.color;

        long color_ = dirtyFlags & 5L;
        // Example: after setColor() alone the flags are 2, so 2 & 5 = 0 leaves the background
        // alone and 2 & 6 = 2 forwards only the color.
        long dirtyFlags_ = dirtyFlags & 6L;

        if (color_ != 0) {
            // ColorDrawable takes an int, so a null colorValue is unboxed as 0 (transparent)
            // for a pass that runs before it is set.
            this.container.setBackground(new ColorDrawable(colorValue != null ? colorValue : 0));
            // The included binding gets the same boxed value, including null.
            presetBinding.setColorValue(colorValue);
        }

        if (dirtyFlags_ != 0) {
            presetBinding.setColor(color);
        }

        // Runs on every pass so the values just forwarded reach the included views now.
        executeBindingsOn(presetBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) return true;
        }

        if (presetBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int binderLocalFieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 4 is colorValue and 65 is color; other ids return false.
        if (4 == variableId) {
            setColorValue((Integer) variable);
            return true;
        }
        if (65 == variableId) {
            setColor((Pattern2) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setColorValue(Integer colorValue) {
        this.colorValue = colorValue;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setColor(Pattern2 color) {
        this.color = color;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        // The included binding shares this lifecycle owner.
        presetBinding.setLifecycleOwner(lifecycleOwner);
    }
}
