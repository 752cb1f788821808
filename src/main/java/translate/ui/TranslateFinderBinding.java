/*
 * Attaches the finder's click and key handling to a TranslatePresenter. A cached
 * SuggestionClickListener in mode 2 opens a suggestion dialog for the widget the finder targets. A
 * cached KeyEventListener in mode 0 turns the translate switch off on Back or Escape. setPresenter
 * raises bit 1 and requests a rebind; executeBindings then repoints both listeners at the
 * presenter and sets them on the finder.
 */
package translate.ui;

import android.view.View;

import com.valnotix.elvedex.translate.TranslateFinder;

import overlay.TranslatePresenter;

/**
 * Dirty bits: 1 is the presenter, and 2 is a full rebind requested by invalidateAll().
 */
public final class TranslateFinderBinding extends androidx.databinding.ViewDataBinding {
    public static final int BINDING_FLAGS;
    public TranslatePresenter presenter;
    public SuggestionClickListener clickListenerViewOnClickListener;
    public KeyEventListener keyListenerAndroidViewViewOnKeyListener;
    public long mDirtyFlags;
    public final TranslateFinder finder;

    static {
        BINDING_FLAGS = 0;
    }
    
    public TranslateFinderBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final TranslateFinder finder) {
        super(view, 0, bindingComponent);
        this.finder = finder;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TranslatePresenter presenter = this.presenter;
        // Mask 3 covers bit 1 and the full-rebind bit 2, so every non-empty flag set reaches the
        // finder.
        final long presenterDirty = dirtyFlags & 3L;
        SuggestionClickListener clickListener;
        KeyEventListener keyListener;
        // A null presenter yields null listeners, which removes both handlers from the finder.
        if (presenterDirty != 0L && presenter != null) {
            clickListener = this.clickListenerViewOnClickListener;
            if (clickListener == null) {
                clickListener = new SuggestionClickListener(2);
                this.clickListenerViewOnClickListener = clickListener;
            }
            clickListener.presenter = presenter;
            keyListener = this.keyListenerAndroidViewViewOnKeyListener;
            if (keyListener == null) {
                keyListener = new KeyEventListener();
                this.keyListenerAndroidViewViewOnKeyListener = keyListener;
            }
            // target is an Object; KeyEventListener in mode 0 casts it back to TranslatePresenter
            // when a key arrives.
            keyListener.target = presenter;
        } else {
            clickListener = null;
            keyListener = null;
        }
        if (presenterDirty != 0x0L) {
            this.finder.setOnClickListener(clickListener);
            this.finder.setOnKeyListener(keyListener);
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
            // Here the full-rebind bit is 2, not the 4 used by the other two bindings.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int n, final Object o) {
        // 28 is the presenter id; every other id returns false.
        if (28 == n) {
            this.setPresenter((TranslatePresenter)o);
            return true;
        }
        return false;
    }
    
    public final void setPresenter(final TranslatePresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
}
