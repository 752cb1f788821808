// STAND-IN for PhotoView's touch attacher (com.github.chrisbanes:PhotoView, not served by Maven Central).
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for PhotoView's attacher (not served): the touch handler of a PhotoView. It hands
 * touches to the view's zoom gestures and tells whether the parent may take over the gesture at
 * the image's edge.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final PhotoView view;
    private boolean allowParentInterceptOnEdge = true;

    public PhotoViewAttacher(PhotoView view) {
        this.view = view;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        this.allowParentInterceptOnEdge = allow;
    }

    public boolean getAllowParentInterceptOnEdge() {
        return allowParentInterceptOnEdge;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A zoomed-in image keeps the gesture unless the parent may take it at the edge.
        if (view.getScale() > view.getMinimumScale() && !allowParentInterceptOnEdge && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return view.handleTouch(event);
    }
}
