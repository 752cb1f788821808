/*
 * Adapts an Rx Action1 to a MediaThumbnailView. Each emitted value is cast to Drawable and passed
 * with the held view to MediaThumbnailView.a when mode is 0, or to MediaThumbnailView.c for any
 * other mode.
 */
package task;

import android.graphics.drawable.Drawable;

import com.dordavel.channel.plugin.android.view.media_thumbnail.MediaThumbnailView;
import com.dordavel.rx.functions.Action1;

public final class MediaThumbnailAction implements Action1 {
    public final int mode;
    public final MediaThumbnailView thumbnailView;

    public MediaThumbnailAction(MediaThumbnailView thumbnailView, int mode) {
        this.mode = mode;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public final void call(Object value) {
        // A non-Drawable value throws ClassCastException; null casts without error and is passed
        // on.
        switch (mode) {
            case 0:
                MediaThumbnailView.a(thumbnailView, (Drawable) value);
                break;
            default:
                MediaThumbnailView.c(thumbnailView, (Drawable) value);
                break;
        }
    }
}
