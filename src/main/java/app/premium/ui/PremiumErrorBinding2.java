/*
 * Binds an error panel made of an image, two texts and a button to a PremiumError and a
 * PremiumErrorListener. Setters store a variable, set its dirty bit (1 listener, 2 error, 4 full
 * rebind) and request a rebind. executeBindings() then redraws the image and texts when bit 2 or 4
 * is set, and attaches the click callback only on bit 4. A button click reaches onAction() through
 * mCallback, which reads the listener and error current at that moment, so changing the listener
 * needs no view update.
 */
package app.premium.ui;

import android.graphics.drawable.Drawable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.camera3.UiHelpers;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.premium2.PremiumErrorListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.premium.error.PremiumError;

public final class PremiumErrorBinding2 extends ViewDataBinding implements ViewActionHandler {
    public PremiumErrorListener listener;
    public PremiumError error;
    public final AppCompatImageView mboundView1;
    public final MaterialTextView mboundView2;
    public final MaterialTextView mboundView3;
    public final MaterialButton mboundView4;
    public long mDirtyFlags;
    public final DispatchingClickListener mCallback;

    public PremiumErrorBinding2(View[] viewArr) {
        // The root is viewArr[0]; mapBindings fills four slots with no includes and no id table,
        // and the private constructor casts those slots to the bound views.
        this(viewArr, mapBindings(null, viewArr, 4, null, null));
    }

    private PremiumErrorBinding2(View[] viewArr, Object[] bindings) {
        super(null, viewArr[0], 0);
        // Slot 1 holds the text stored as mboundView3 and slot 2 the one stored as mboundView2;
        // executeBindings() writes different strings to each, so this pairing matters when
        // editing.
        this.mboundView1 = (AppCompatImageView) bindings[0];
        this.mboundView2 = (MaterialTextView) bindings[2];
        this.mboundView3 = (MaterialTextView) bindings[1];
        this.mboundView4 = (MaterialButton) bindings[3];
        // Replaced by bit 4 when invalidateAll() runs at the end of the constructor.
        this.mDirtyFlags = -1;
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        setRootTag(viewArr);
        // Created before invalidateAll(), so the full-rebind pass has a listener to attach under bit 4.
        this.mCallback = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    /** The premium screens (PremiumPurchaseBindingImpl / PremiumMyTicketsBindingImpl) set their activity as the listener. */
    public final void setActivity(PremiumErrorListener activity) {
        setListener(activity);
    }

    public final void setListener(PremiumErrorListener premiumErrorListener) {
        this.listener = premiumErrorListener;
        synchronized (this) {
            // executeBindings() never tests bit 1; the listener is read when the button is
            // clicked.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void onAction(int i, View view) {
        PremiumErrorListener premiumErrorListener = this.listener;
        PremiumError premiumError = this.error;
        if (premiumErrorListener != null) {
            // With no listener the click is ignored; when a listener is set, a null error is still
            // passed on.
            premiumErrorListener.onError(premiumError);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PremiumError error = this.error;
        Drawable drawable;
        String str;
        String str2;
        // Mask 6 covers bit 2 (error set) and bit 4 (full rebind). For the image and for each
        // text, all three candidates are loaded and handed to error.cond(), and its result is
        // shown; a null error leaves all three null, which clears the views.
        if ((flags & 6) != 0 && error != null) {
            drawable = error.cond(UiHelpers.loadDrawable(this.mboundView1.getContext(), 2131231645), UiHelpers.loadDrawable(this.mboundView1.getContext(), 2131231643), UiHelpers.loadDrawable(this.mboundView1.getContext(), 2131231643));
            str2 = error.cond(this.mboundView3.getResources().getString(2132018408), this.mboundView3.getResources().getString(2132018406), this.mboundView3.getResources().getString(2132018409));
            str = error.cond(this.mboundView2.getResources().getString(2132018407), this.mboundView2.getResources().getString(2132018405), this.mboundView2.getResources().getString(2132018403));
        } else {
            drawable = null;
            str = null;
            str2 = null;
        }
        if ((6 & flags) != 0) {
            this.mboundView1.setImageDrawable(drawable);
            TextViewBindingAdapter.setText(this.mboundView2, str);
            TextViewBindingAdapter.setText(this.mboundView3, str2);
        }
        if ((flags & 4) != 0) {
            // Attached only on a full rebind, since mCallback is final and never needs replacing.
            this.mboundView4.setOnClickListener(this.mCallback);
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
            // Assigns rather than ORs; bit 4 alone satisfies both tests in executeBindings().
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (28 == i) {
            setListener((PremiumErrorListener) obj);
            return true;
        } else if (21 != i) {
            return false;
        } else {
            setError((PremiumError) obj);
            return true;
        }
    }

    public final void setError(PremiumError premiumError) {
        this.error = premiumError;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PremiumErrorListener getListener() {
        return listener;
    }

    public PremiumError getError() {
        return error;
    }
}
