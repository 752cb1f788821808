package app.auth.view;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Forwards load failure and readiness to two abstract hooks. The target, model and the other
 * callback arguments are dropped.
 */
public abstract class ImageLoadListener implements l5.f_2 {

    public abstract void onLoadFailed(final GlideException glideException);

    public abstract void onResourceReady(final Object resource);

    @Override
    public final void b(final GlideException glideException, final m5.c_2 target) {
        onLoadFailed(glideException);
    }

    @Override
    public final boolean g(final Object resource, final Object model, final m5.c_2 target, final int source, final boolean isFirst) {
        onResourceReady(resource);
        return false;
    }
}
