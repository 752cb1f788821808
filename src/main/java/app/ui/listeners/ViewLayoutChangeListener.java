/*
 * Responds to layout changes in one of three ways chosen by kind. It can shift a view's top
 * padding, refresh a camera PreviewView when its size changes, or post a carousel task when any
 * edge moves.
 */
package app.ui.listeners;

import android.view.View;

import androidx.camera.view.PreviewView;

import app.common.DatabaseAndThreadUtils;

import com.google.android.material.carousel.CarouselLayoutManager;

import layout.LayoutRunnable;

public final class ViewLayoutChangeListener implements View.OnLayoutChangeListener {

    /**
     * Kind 0 expects a View target, kind 1 a PreviewView, and any other value a
     * CarouselLayoutManager.
     */
    public final int kind;
    public final Object target;

    public ViewLayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // Shifts the target's top padding by the change of the bottom edge
                View targetView = (View) this.target;
                // For example, if the bottom edge moves from 800 to 760, the top padding drops by
                // 40. The delta is added on every call, so the padding follows the total movement
                // of the bottom edge.
                targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop() + (bottom - oldBottom), targetView.getPaddingRight(), targetView.getPaddingBottom());
                return;
            case 1:
                PreviewView previewView = (PreviewView) this.target;
                int i = PreviewView.s;
                // Only reacts when the width or height changed
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    previewView.a();
                    DatabaseAndThreadUtils.checkMainThread();
                    previewView.getViewPort();
                    return;
                }
                return;
            default:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Unlike kind 1, any moved edge counts, including a move with no change in size,
                // such as left going from 0 to 10 while right goes from 100 to 110.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Posting runs the task after the current layout pass instead of inside the
                    // callback.
                    view.post(new LayoutRunnable(carouselLayoutManager, 2));
                    return;
                }
                return;
        }
    }
}
