// A Glide RequestListener under the shape the cleanup screen's load listener implements it:
// onLoadFailed(error, target) and onResourceReady(resource, model, target, dataSource ordinal,
// first); returning false lets Glide put the picture into the target as usual.
package app.imageload;

import app.imagetarget.LoadTarget;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface LoadListener extends RequestListener<Object> {
    void onLoadFailed(GlideException glideException, LoadTarget target);

    boolean onResourceReady(Object resource, Object model, LoadTarget target, int dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        onLoadFailed(e, new LoadTarget(target));
        return false;
    }

    @Override
    default boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model, new LoadTarget(target), dataSource.ordinal(), isFirstResource);
    }
}
