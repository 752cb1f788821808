package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * mDirtyFlags bits: 1 = text changed, 2 = first pass after l().
 */
public final class TextBinding extends C2.l {

    public final MaterialTextView textView;

    public long mDirtyFlags;
    public String mText;

    /**
     * Doesn't call l(), so the text isn't applied until l() or setText runs.
     */
    public TextBinding(C2.d_2 bindingComponent, View view, MaterialTextView materialTextView) {
        super(view, 0, bindingComponent);
        this.textView = materialTextView;
    }

    @Override
    public final void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String text = this.mText;
        // Mask 3 covers both bits. The first pass applies mText even when setText never ran.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        r();
    }

    @Override
    public final boolean p(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean x(int variableId, Object value) {
        if (94 != variableId) {
            return false;
        }
        // A value that isn't a String throws ClassCastException.
        setText((String) value);
        return true;
    }

    public final void setText(String str) {
        this.mText = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        b(94);
        r();
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getText() {
        return mText;
    }

    public static TextBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_chip, null, false);
    }

    public static TextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_chip, root, attachToRoot);
    }

    public static TextBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
