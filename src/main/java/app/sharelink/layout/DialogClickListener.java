/*
 * Button handler for dialogs on the share-link create screen, choosing its action by the kind
 * fixed at construction. Kind 0 clears the share-link task's converting flag, and every other kind
 * defers to ShareLinkCreateActivity.handleDialogClick. The clicked button index is ignored in both
 * cases.
 */
package app.sharelink.layout;

import android.content.DialogInterface;

import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity;

import app.premium3.ShareLinkTaskImpl;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final ShareLinkCreateActivity activity;

    public DialogClickListener(ShareLinkCreateActivity shareLinkCreateActivity, int n)
    {
        this.kind = n;
        this.activity = shareLinkCreateActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch(this.kind)
        {
            case 0:
                ShareLinkCreateActivity shareLinkCreateActivity = this.activity;

                ShareLinkTaskImpl shareLinkTaskImpl = shareLinkCreateActivity.shareLinkTask;

                // The write is made under the task's lock so it is ordered against any other code
                // holding that lock; returning inside the block still releases it.
                synchronized(shareLinkTaskImpl.lock)
                {
                    shareLinkTaskImpl.converting = false;

                    return;
                }
            default:
                ShareLinkCreateActivity.handleDialogClick(this.activity);
                return;
        }
    }
}
