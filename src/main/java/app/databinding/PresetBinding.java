// Binding of the inc_preset layout: one rounded text that shows a filename preset (its segments,
// chips drawn as chips) in the given text colour. Included by item_preset and dialog_edit_file_name.
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valnotix.elvedex.common.widget.RoundedTextView;

import app.pattern.Pattern2;
import app.ui6.AppUtilsKt;

public class PresetBinding extends ViewDataBinding {
    public final RoundedTextView textView;

    /** Text colour of the preset (variable id 4). */
    public Integer colorValue;
    /** The preset shown (variable id 65). */
    public Pattern2 color;

    /** Bits: 1 colorValue, 2 color, 4 full rebind. */
    public long mDirtyFlags;

    public PresetBinding(DataBindingComponent bindingComponent, View root, RoundedTextView textView) {
        super(bindingComponent, root, 0);
        this.textView = textView;
    }

    public void setColorValue(Integer colorValue) {
        this.colorValue = colorValue;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    public void setColor(Pattern2 color) {
        this.color = color;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(65);
        requestRebind();
    }

    /** The names FilenameEditBinding (dialog_edit_file_name) sets its three preset rows by. */
    public void setPresetText(Integer colorValue) {
        setColorValue(colorValue);
    }

    public void setItem(Pattern2 preset) {
        setColor(preset);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer colorValue = this.colorValue;
        Pattern2 color = this.color;
        if ((dirtyFlags & 5L) != 0L && colorValue != null) {
            textView.setTextColor(colorValue);
        }
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(textView, AppUtilsKt.buildSegmentedText(textView.getContext(), color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Integer getColorValue() {
        return colorValue;
    }

    public Pattern2 getColor() {
        return color;
    }

    public static PresetBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_preset, null, false);
    }

    public static PresetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.inc_preset, root, attachToRoot);
    }

    public static PresetBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
