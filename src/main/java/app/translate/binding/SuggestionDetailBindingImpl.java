// The suggestion row of the submit screen (layout translate_item_suggestion): an icon, the original text and the suggested wording.
package app.translate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.translate.data.Suggestion;
import com.valnotix.livedewarp.R;

import app.translate.SuggestionAdapter;

public final class SuggestionDetailBindingImpl extends SuggestionDetailBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.translate_suggestion_icon, 1);
        sViewsWithIds.put(R.id.translate_suggestion_original, 2);
        sViewsWithIds.put(R.id.translate_suggestion_text, 3);
    }

    public SuggestionDetailBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private SuggestionDetailBindingImpl(View root, Object[] views) {
        super(null, root, (AppCompatImageView) views[1], (MaterialTextView) views[2], (MaterialTextView) views[3]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setPresenter(SuggestionAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** Dirty bits: 1 a new suggestion, 2 a full rebind. */
    private long dirtyFlags;

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 3L) != 0L) {
            titleView.setText(suggestion == null ? null : suggestion.getOriginalText());
            subtitleView.setText(suggestion == null ? null : suggestion.getSuggestionText());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
