// The Glide target a picture load went to, as the cleanup screen's load listener receives it.
package app.imagetarget;

import com.bumptech.glide.request.target.Target;

public final class LoadTarget {
    public final Target<?> target;

    public LoadTarget(Target<?> target) {
        this.target = target;
    }
}
