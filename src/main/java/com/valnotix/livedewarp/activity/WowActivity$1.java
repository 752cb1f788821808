/*
 * Handles the two results of a share-options dialog for the WowActivity it holds. A save request
 * with an existing shareFile builds a file from that file and the current time, hands it to
 * GeometryUtils.saveToGallery, and reports success or the exception text in a short toast. A
 * share-option choice does nothing.
 */
package com.valnotix.livedewarp.activity;

import android.widget.Toast;

import shared.scan.app.util.helper.FileNamer;
import shared.media.io.gallery.GeometryUtils;

import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog;
import com.valnotix.scanner.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class WowActivity$1
implements ShareOptionsDialog.OnResultCallback {
    public final WowActivity activity;

    public WowActivity$1(WowActivity wowActivity) {
        this.activity = wowActivity;
    }

    @Override
    public void onSaveToGallery() {
        // shareFile must be non-null. A missing file does nothing, and an IOException shows
        // its message in a toast.
        if (this.activity.shareFile.exists()) {
            try {
                File file = FileNamer.withTimestamp(this.activity.shareFile, new Date().getTime());
                GeometryUtils.saveToGallery(this.activity.binding.f.getContext(), file, null);
                // Duration 0 is Toast.LENGTH_SHORT; the binding's view f is used only for its
                // Context.
                Toast.makeText(this.activity.binding.f.getContext(), R.string.share_gallery_save_success, 0).show();
                return;
            }
            catch (IOException iOException) {
                Toast.makeText(this.activity.binding.f.getContext(), iOException.toString(), 0).show();
                return;
            }
        }
    }

    @Override
    public void onShareOptionSelected(boolean bl) {
    }
}
