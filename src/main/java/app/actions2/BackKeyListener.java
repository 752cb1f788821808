/*
 * Passes a dialog's key events to ItemListDialog, and consumes only the release of the back key.
 */
package app.actions2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valnotix.livedewarp.fragment.ItemListDialog;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ItemListDialog dialog;

    public BackKeyListener(ItemListDialog itemListDialog) {
        this.dialog = itemListDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int stable = ItemListDialog.$stable;
        // Action 1 is KeyEvent.ACTION_UP and key code 4 is KEYCODE_BACK, so pressing the back key
        // and every other key return false and are not consumed.
        if (keyEvent.getAction() != 1 || i != 4) {
            return false;
        }
        this.dialog.onBackKeyUp();
        return true;
    }
}
