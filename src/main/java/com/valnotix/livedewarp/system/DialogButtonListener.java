/*
 * Dialog click listener whose answer is fixed when it is built: buttonIndex 0 means true and any
 * other index means false. On click it first persists the answer with ChoiceDialogs.saveChoice,
 * then applies it with the stored context and callback.
 */
package com.valnotix.livedewarp.system;

import android.content.Context;
import android.content.DialogInterface;

import common.ChoiceCallback;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Context context;

    public final int buttonIndex;

    public final ChoiceCallback callback;

    public DialogButtonListener(Context context, ChoiceCallback callback, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.buttonIndex;
        Context ctx = this.context;
        ChoiceCallback callback = this.callback;
        // The which argument is ignored. A listener built with index 1 reports false whichever
        // button fired it.
        switch (index) {
            case 0:
                ChoiceDialogs.saveChoice(true);
                ChoiceDialogs.applyChoice(ctx, true, callback);
                return;
            default:
                ChoiceDialogs.saveChoice(false);
                ChoiceDialogs.applyChoice(ctx, false, callback);
                return;
        }
    }
}
