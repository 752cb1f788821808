/*
 * Puts one string into a MaterialTextView for the item_chip layout. setText stores the string,
 * sets bit 1 and requests a rebind, and executeBindings() writes the stored text whenever bit 1 or
 * 2 is set. The class carries its own static inflate and bind helpers.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * mDirtyFlags bits: 1 = text changed, 2 = first pass after invalidateAll().
 */
public final class TextBinding extends ViewDataBinding {

    public final MaterialTextView textView;

    public long mDirtyFlags;
    public String mText;

    /**
     * Doesn't call invalidateAll(), so the text isn't applied until invalidateAll() or setText runs.
     */
    public TextBinding(DataBindingComponent bindingComponent, View view, MaterialTextView materialTextView) {
        super(bindingComponent, view, 0);
        this.textView = materialTextView;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String text = this.mText;
        // Mask 3 covers a new text and the first pass. The text is read before the check, so both
        // paths write the same value, which may be null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only id 94 is accepted, and a non-String value throws ClassCastException at the cast.
        if (94 != variableId) {
            return false;
        }
        setText((String) value);
        return true;
    }

    public final void setText(String str) {
        this.mText = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Uses the same id 94 that setVariable accepts, so observers and setVariable name the
        // variable alike.
        notifyPropertyChanged(94);
        requestRebind();
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getText() {
        return mText;
    }

    public static TextBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_chip, null, false);
    }

    public static TextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_chip, root, attachToRoot);
    }

    public static TextBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
