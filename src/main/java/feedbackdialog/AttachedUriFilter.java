// Missing filter written from FeedbackDialogHelper: keeps the attachment slots that hold an image (an empty slot holds Uri ".").
package feedbackdialog;

import android.net.Uri;

import java.util.function.Predicate;

public final class AttachedUriFilter implements Predicate<Uri> {
    public static final AttachedUriFilter INSTANCE = new AttachedUriFilter();

    @Override
    public boolean test(Uri uri) {
        return uri != null && !".".equals(uri.toString());
    }
}
