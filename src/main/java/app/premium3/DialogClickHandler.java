/*
 * Dialog click listener with its action chosen by kind: 0 finishes the share-link task's activity,
 * 1 records the clicked index in a ListChoiceDialog and dismisses, 2 sets the negative-button flag
 * on a weakly held PromptViewModel, and any other kind sets it through a PromptDialogFragment's
 * view model.
 */
package app.premium3;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import preference.ListChoiceDialog;
import prompt.PromptDialogFragment;
import prompt.PromptViewModel;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its type must match kind, or the cast in onClick fails; for kind 2 it is a WeakReference.
     */
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The weak reference keeps this listener from holding the view model in memory.
     */
    public DialogClickHandler(PromptViewModel target) {
        this.kind = 2;
        this.target = new WeakReference<>(target);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((ShareLinkTaskImpl) target).activity.finish();
                return;
            case 1:
                ListChoiceDialog holder = (ListChoiceDialog) target;
                holder.clickedIndex = which;
                // -1 is the value of DialogInterface.BUTTON_POSITIVE.
                holder.whichButton = -1;
                dialog.dismiss();
                return;
            case 2:
                WeakReference weakRef = (WeakReference) target;
                // If the view model has already been collected, the click does nothing.
                if (weakRef.get() != null) {
                    ((PromptViewModel) weakRef.get()).setNegativeButtonPending(true);
                }
                return;
            default:
                PromptDialogFragment impl = (PromptDialogFragment) target;
                impl.viewModel.setNegativeButtonPending(true);
                return;
        }
    }
}
