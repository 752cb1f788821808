/*
 * Resumes a suspended caller with a Boolean when a dialog button is clicked, so the awaiting code
 * receives the click as its result.
 */
package app.coroutines.callbacks;

import android.content.DialogInterface;

import coroutine.context.ResumeHandle;

public final class DialogResumeClickListener implements DialogInterface.OnClickListener {
    /**
     * Kinds 0 and 1 resume with true and any other value resumes with false. The clicked button
     * index is never read, so each instance always gives the same answer.
     */
    public final int $kind;
    public final ResumeHandle $this_apply;

    public DialogResumeClickListener(ResumeHandle resumeHandle, int i) {
        this.$kind = i;
        this.$this_apply = resumeHandle;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$kind) {
            case 0:
                this.$this_apply.resumeWith(Boolean.TRUE);
                return;
            case 1:
                this.$this_apply.resumeWith(Boolean.TRUE);
                return;
            default:
                this.$this_apply.resumeWith(Boolean.FALSE);
                return;
        }
    }
}
