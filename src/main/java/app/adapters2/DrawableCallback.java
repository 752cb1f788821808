/*
 * Image load listener tied to one ImageRotator and one position. When the image is ready, it posts
 * a DispatchRunnable for that rotator and position to the main thread. Failed loads are ignored.
 */
package app.adapters2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.GlideException;

import app.auth.view.ImageLoadListener;

import app.dispatch.DispatchRunnable;

public final class DrawableCallback extends ImageLoadListener {

    public final ImageRotator rotator;

    public final int position;

    public DrawableCallback(ImageRotator rotationHelper, int i) {
        this.rotator = rotationHelper;
        this.position = i;
    }

    @Override
    public final void onLoadFailed(GlideException glideException) {
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        // A Handler on the main looper runs the runnable on the UI thread, whichever thread
        // delivered the load callback.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this.rotator, this.position, 1));
    }
}
