/*
 * Binds an error screen: a Throwable and an ErrorModel set on the binding choose the title and
 * message strings, and a retry button passes the current error back to the model. Each setter
 * records a dirty bit under the object lock and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose inputs changed. The texts depend only on
 * whether the error is a NetworkUnavailableError, so changing just the model leaves them as they
 * are, and the click listener is attached on the initial-bind pass only.
 */
package sharelink.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import listeners.ViewActionHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.listener.DispatchingClickListener;
import app.sharelink.model.ErrorModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.sharelink.error.NetworkUnavailableError;

public final class ShareLinkErrorBindingImpl extends ViewDataBinding implements ViewActionHandler {

    public ErrorModel errorModel;

    public Throwable error;

    public final AppCompatImageView iconView;

    public final MaterialTextView messageView;

    public final MaterialTextView titleView;

    public final MaterialButton retryButton;

    /**
     * Pending-rebind bits, always read and written under the object's lock; executeBindings lists
     * which bit stands for which input.
     */
    public long mDirtyFlags;

    /**
     * Sends retry-button clicks to onAction with source id 1.
     */
    public final DispatchingClickListener retryListener;

    public ShareLinkErrorBindingImpl(View[] view) {
        // Four binding slots, cast below as icon (0), title (1), message (2) and retry button (3).
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, null));
    }

    private ShareLinkErrorBindingImpl(View[] view, Object[] bindings) {
        // The last argument is the count of observed local fields, 0 here, so onFieldChange is
        // never consulted.
        super(null, view[0], 0);
        iconView = (AppCompatImageView) bindings[0];
        messageView = (MaterialTextView) bindings[2];
        titleView = (MaterialTextView) bindings[1];
        retryButton = (MaterialButton) bindings[3];
        mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate these views.
        this.iconView.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        this.retryButton.setTag(null);
        this.setRootTag(view);
        retryListener = new DispatchingClickListener(this, 1, 4);
        // Sets the flags to 4, so the first executeBindings fills both texts and attaches the
        // retry listener.
        invalidateAll();
    }

    /**
     * Marks bit 1 and notifies property 28, the same id setVariable routes to this setter.
     */
    public final void setErrorModel(ErrorModel ErrorModel) {
        this.errorModel = ErrorModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * Reads both fields at click time, so retry gets the latest error, which may be null; without
     * a model the click does nothing. sourceId is not checked because this is the only listener
     * created.
     */
    @Override
    public final void onAction(int sourceId , View callbackArg_0) {
        ErrorModel errorModel = this.errorModel;
        Throwable error = this.error;
        if (errorModel != null) {
            errorModel.retry(error);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means setter calls made during the bind
        // raise fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Throwable error = this.error;
        // dirty bits: 1 = errorModel, 2 = error, 4 = initial bind
        long errorDirty = dirtyFlags & 0x6L;
        String titleText;
        String messageText;
        // The 0x6 mask covers the error bit and the initial-bind bit, so a change to the model
        // alone (bit 1) skips the text update.
        if (errorDirty != 0) {
            boolean networkUnavailable = error instanceof NetworkUnavailableError;
            if (errorDirty != 0) {
                dirtyFlags |= networkUnavailable ? 0x50L : 0x28L;
            }
            // Example: after setError with a NetworkUnavailableError the flags are 2, errorDirty
            // is 2, and both title and message take the network-unavailable resources. Any other
            // error, including null, takes the other pair.
            titleText = titleView.getResources().getString(networkUnavailable ? 2132018923 : 2132018924);
            Resources resources;
            int messageId;
            if (networkUnavailable) {
                resources = messageView.getResources();
                messageId = 2132018922;
            } else {
                resources = messageView.getResources();
                messageId = 2132018921;
            }
            messageText = resources.getString(messageId);
        } else {
            titleText = null;
            messageText = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(messageView, messageText);
            TextViewBindingAdapter.setText(titleView, titleText);
        }
        // Only the initial-bind bit attaches the listener, since the listener object is final and
        // never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            retryButton.setOnClickListener(retryListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Overwrites any pending bits instead of adding to them; bit 4 is inside the 0x6 mask, so
        // the texts are still rebound along with the listener.
        synchronized (this) {
                mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so no field change needs a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for ids other than 28 and 21, telling the caller this layout has no such
     * variable.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setErrorModel((ErrorModel) variable);
        }
        else if (21 == variableId) {
            setError((Throwable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 2, the bit that drives the text update, and notifies property 21.
     */
    public final void setError(Throwable error) {
        this.error = error;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ErrorModel getErrorModel() {
        return errorModel;
    }

    public Throwable getError() {
        return error;
    }
}
