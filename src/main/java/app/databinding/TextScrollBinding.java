/*
 * Binding for a fragment that shows text in a RecyclerView, with no expressions bound to views.
 * Invalidation sets a dirty bit that only hasPendingBindings() reads, and executeBindings() clears
 * it. The one variable id it accepts is cast and not stored. isSpeaking is a plain field with a
 * getter and setter, and setting it does not request a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.livedewarp.fragment.TextScrollViewFragment;

/**
 * Has no bound expressions: executeBindings() only clears the dirty flags, and onFieldChange() reports no field changes.
 */
public final class TextScrollBinding extends RecyclerBaseBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The RecyclerView is mapped by id into slot 1.
        viewIdMap.put(2131363063, 1);
    }

    public long mDirtyFlags;

    /** Whether the text is being read aloud (set by app.storage.TtsPlayer); no view reads it here. */
    public Boolean isSpeaking;

    public final void setIsSpeaking(Boolean isSpeaking) {
        // No dirty bit is set here, so hasPendingBindings() does not change.
        this.isSpeaking = isSpeaking;
    }

    public final Boolean getIsSpeaking() {
        return isSpeaking;
    }

    public TextScrollBinding(
            final DataBindingComponent bindingComponent,
            final View root, final RecyclerView recyclerView
    ) {
        super(bindingComponent, root, recyclerView);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
            // Bit 0x2 keeps hasPendingBindings() true until the next executeBindings() clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returning true for id 28 tells the caller the variable was handled. The cast means a
        // value of another type throws ClassCastException.
        if (28 == variableId) {
            final TextScrollViewFragment fragment = (TextScrollViewFragment) variable;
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
