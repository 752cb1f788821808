// Missing callback written from FeedbackDialogHelper: a picked image fills attachment slot index (0 to 2) and its preview.
package feedbackdialog;

import android.net.Uri;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper;

public final class ImagePickCallback implements ActivityResultCallback<Uri> {
    private final FeedbackDialogHelper helper;
    private final int index;

    public ImagePickCallback(FeedbackDialogHelper helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        helper.attachments[index] = uri;
        ImageView preview = index == 0 ? helper.binding.attachmentImage0
                : index == 1 ? helper.binding.attachmentImage1 : helper.binding.attachmentImage2;
        Glide.with(helper.activity).load(uri).into(preview);
        helper.refreshAttachCount();
    }
}
