/*
 * Resumes a suspended caller with false when a dialog is cancelled, so the awaiting code reads a
 * cancel as a negative answer.
 */
package app.coroutines.callbacks;

import android.content.DialogInterface;

import coroutine.context.ResumeHandle;

public final class DialogResumeCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Chooses a branch in onCancel; both branches resume with false, so every value behaves the
     * same.
     */
    public final int kind;
    public final ResumeHandle continuation;

    public DialogResumeCancelListener(ResumeHandle continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                this.continuation.resumeWith(Boolean.FALSE);
                return;
            default:
                this.continuation.resumeWith(Boolean.FALSE);
                return;
        }
    }
}
