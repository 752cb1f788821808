// Maps the obfuscated Glide listener name l5.f_2 (com.bumptech.glide.request.RequestListener, whose
// onLoadFailed / onResourceReady were shrunk to b / g) onto the real API; the subclass implements b and g.
package l5;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface f_2 extends RequestListener<Object> {
    void b(GlideException glideException, m5.c_2 target);

    boolean g(Object resource, Object model, m5.c_2 target, int source, boolean isFirst);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        b(e, null);
        return false;
    }

    @Override
    default boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        return g(resource, model, null, dataSource == null ? 0 : dataSource.ordinal(), isFirstResource);
    }
}
