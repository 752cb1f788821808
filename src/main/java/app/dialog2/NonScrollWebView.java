/*
 * WebView subclass whose content cannot move, because programmatic scrolling, scroll animation
 * steps and overscroll are all overridden to do nothing.
 */
package app.dialog2;

import android.content.Context;
import android.webkit.WebView;

public final class NonScrollWebView extends WebView {
    public NonScrollWebView(Context context) {
        super(context);
    }

    // scroll 막기 위해 필요
    @Override
    public final void scrollTo(int x, int y) {
    }

    @Override
    public final void computeScroll() {
    }

    /**
     * Returns false without changing any scroll position, so no overscroll takes effect.
     */
    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }
}
