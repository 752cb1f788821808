/*
 * Copies the original and suggested text of the bound Suggestion into the source view and the edit
 * text whenever a pass finds a dirty bit. Setters change dirtyFlags only while holding the
 * object's lock. executeBindings reads and clears the mask in one locked step, so a bit set by a
 * concurrent setter is either consumed in this pass or left for the next one.
 */
package app.translate.binding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.R;
import com.valnotix.elvedex.translate.data.Suggestion;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits are 1 for suggestion and 2 for a full rebind, and mask 3 covers both. dirtyFlags
 * starts at 0, so nothing is pending until invalidateAll() or setSuggestion runs.
 */
public final class SuggestionBindingImpl extends SuggestionBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.input_edit, 3);
        sViewsWithIds.put(R.id.suggest_left, 4);
    }

    public SuggestionBindingImpl(DataBindingComponent bindingComponent, View view, RoundedTextView roundedTextView, ConstraintLayout constraintLayout, AppCompatEditText appCompatEditText) {
        super(bindingComponent, view, roundedTextView, constraintLayout, appCompatEditText);
    }

    @Override
    public final void executeBindings() {
        String souceText;
        String target;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Suggestion suggestion = this.suggestion;
        // When a dirty pass finds a null suggestion, both texts stay null, and the update below
        // then clears both views.
        if ((flags & 3L) == 0L || suggestion == null) {
            souceText = null;
            target = null;
        } else {
            souceText = suggestion.getOriginalText();
            target = suggestion.getSuggestionText();
        }

        // Example: setSuggestion(s) leaves flags at 1, and 1 & 3 is nonzero. sourceView then gets
        // s.getOriginalText() and editText gets s.getSuggestionText().
        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.sourceView, souceText);
            TextViewBindingAdapter.setText(this.editText, target);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only id 90 is accepted. Any other id returns false and leaves the suggestion unchanged.
        boolean z = true;
        if (90 == i) {
            setSuggestion((Suggestion) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(90);
        requestRebind();
    }
}
