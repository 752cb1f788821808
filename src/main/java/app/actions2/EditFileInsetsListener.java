/*
 * Sends window-inset changes for a view to EditFileNameDialog.applyWindowInsets, together with the
 * dialog captured at construction.
 */
package app.actions2;

import android.view.View;
import android.view.WindowInsets;

import com.valnotix.livedewarp.fragment.EditFileNameDialog;

public final class EditFileInsetsListener implements android.view.View.OnApplyWindowInsetsListener {
    public final EditFileNameDialog dialog;

    public EditFileInsetsListener(EditFileNameDialog editFileNameDialog) {
        this.dialog = editFileNameDialog;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        EditFileNameDialog editFileNameDialog = this.dialog;
        EditFileNameDialog.applyWindowInsets(editFileNameDialog, view, windowInsets);
        // Returns the insets exactly as received instead of consuming them, so inset dispatch
        // continues past this view.
        return windowInsets;
    }
}
