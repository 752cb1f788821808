/*
 * Adapts Glide's RequestListener to two single-argument abstract hooks that subclasses implement.
 * Each full Glide callback forwards only the exception or the loaded resource, dropping the model,
 * target, data source and first-load flag.
 */
package app.auth.view;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public abstract class ImageLoadListener implements RequestListener<Object> {

    public abstract void onLoadFailed(final GlideException glideException);

    public abstract void onResourceReady(final Object resource);

    @Override
    public final boolean onLoadFailed(final GlideException glideException, final Object model, final Target<Object> target, final boolean isFirst) {
        onLoadFailed(glideException);
        // Returning false in both callbacks leaves the event unconsumed, so Glide still hands the
        // result to the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(final Object resource, final Object model, final Target<Object> target, final DataSource source, final boolean isFirst) {
        onResourceReady(resource);
        return false;
    }
}
