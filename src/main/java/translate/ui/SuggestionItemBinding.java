/*
 * Binds one suggestion row: the suggestion's original text fills title and its suggested text
 * fills mboundView3, while clicks on thumb reach onSuggestionClick through the OnClickCallback.
 * Setters store a value, raise a dirty bit and request a rebind. executeBindings then reads and
 * clears the bits under the instance lock and updates only the views those bits cover. A click
 * opens a suggestion dialog through the presenter's activity, and does nothing until a presenter
 * is set.
 */
package translate.ui;

import actions.ViewAction;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapperImpl;

import callback.OnClickCallback;
import callback.OnClickCallbackListener;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.translate.R;
import com.valnotix.elvedex.translate.data.Suggestion;

import common.Dialogs;

import listeners.SuggestionListener;

import overlay.SuggestionPresenter;
import app.adapter.DataBindingInflater;

/**
 * Dirty bits: 1 is the suggestion, 2 is the presenter, and 4 is a full rebind requested by invalidateAll().
 */
public final class SuggestionItemBinding extends AbstractSuggestionItemBinding implements OnClickCallbackListener {
    /**
     * mapBindings fills a five-slot array; this entry places the view with id button in slot 4,
     * which the constructor reads along with slots 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Starts with every bit set until the constructor's invalidateAll() narrows it to 4.
     */
    public long mDirtyFlags = -1L;
    public final OnClickCallback mCallback1;
    
    static {
        sViewsWithIds.put(R.id.button, 4);
    }
    
    public SuggestionItemBinding(final View view) {
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private SuggestionItemBinding(final View view, final Object[] array) {
        super(null, view, (AppCompatImageView) array[1], (MaterialTextView) array[2], (MaterialTextView) array[3]);
        final MaterialTextView button = (MaterialTextView) array[4];
        ((RoundedConstraintLayout) array[0]).setTag(null);
        this.thumb.setTag(null);
        this.title.setTag(null);
        this.mboundView3.setTag(null);
        this.setRootTag(view);
        // The callback must exist before invalidateAll() triggers the first bind, which attaches it to thumb.
        this.mCallback1 = new OnClickCallback(this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Suggestion suggestion = this.suggestion;
        // Mask 5 covers the suggestion bit and the full-rebind bit. A presenter-only change (flags
        // 2) gives 2 & 5 = 0 and 2 & 4 = 0, so no view is touched.
        final long suggestionDirty = 5L & dirtyFlags;
        String suggestedText;
        String originalText;
        // A dirty but null suggestion clears both text views by binding null.
        if (suggestionDirty != 0L && suggestion != null) {
            suggestedText = suggestion.getSuggestedText();
            originalText = suggestion.getOriginalText();
        } else {
            suggestedText = null;
            originalText = null;
        }
        // The callback instance never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.thumb.setOnClickListener(this.mCallback1);
        }
        if (suggestionDirty != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, originalText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, suggestedText);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int n, final Object o) {
        // 90 and 28 are the binding ids of suggestion and presenter; any other id returns false
        // and is not stored.
        if (90 == n) {
            this.setSuggestion((Suggestion)o);
            return true;
        }
        if (28 == n) {
            this.setPresenter((SuggestionPresenter)o);
            return true;
        }
        return false;
    }

    @Override
    public final void onSuggestionClick(int id, View view) {
        // Reads the current fields at click time, so a later setSuggestion changes what the next
        // click shows; the suggestion itself is not null-checked.
        Suggestion suggestion = this.suggestion;
        SuggestionPresenter suggestionPresenter = this.presenter;
        if (suggestionPresenter != null) {
            LayoutInflater layoutInflater = suggestionPresenter.activity.getLayoutInflater();
            DataBinderMapperImpl mapper = DataBindingInflater.a;
            ((SuggestDialogBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.tr_dialog_view_suggest, null, false, null)).setSuggestion(suggestion);
            ViewAction viewAction = new ViewAction(7, suggestionPresenter, view);
            SuggestionListener suggestionListener = new SuggestionListener(suggestionPresenter, suggestion, view, 3);
            Dialogs.showSuggestion(view.getContext(), suggestion, viewAction, suggestionListener);
        }
    }

    @Override
    public final void setPresenter(SuggestionPresenter suggestionPresenter) {
        this.presenter = suggestionPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Raises the property change before scheduling the rebind, which later runs
        // executeBindings with bit 2.
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }

    @Override
    public final void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(90);
        this.requestRebind();
    }
}
