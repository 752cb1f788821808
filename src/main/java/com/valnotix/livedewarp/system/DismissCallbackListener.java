/*
 * Dismiss listener that hands a boolean fixed at construction to an optional callback. If the
 * callback is null, dismissal does nothing.
 */
package com.valnotix.livedewarp.system;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final boolean value;

    public final Function1 callback;

    public DismissCallbackListener(boolean value, Function1 callback) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(Boolean.valueOf(this.value));
        }
    }
}
