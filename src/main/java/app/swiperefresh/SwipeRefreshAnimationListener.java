/*
 * Handles the end of swipe-refresh animations in one of two ways, chosen by kind. Kind 0 either
 * brings v1 to full alpha and starts it, possibly refreshing the share-link manage screen, or
 * calls the layout's l(). Any other kind chains a 150 ms SwipeRefreshProgressAnimation of kind 1,
 * which plays setAnimationProgress backward. Start and repeat events do nothing.
 */
package app.swiperefresh;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

import sharelink.databinding.ShareLinkManageBindingImpl2;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout swipeRefreshLayout, int kind) {
        this.kind = kind;
        this.layout = swipeRefreshLayout;
    }

    private final void onHideAnimationEnd(Animation animation) {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        ShareLinkManageActivity shareLinkManageActivity;
        // With c set, the drawable spins at full alpha and L's current top is saved in t; without
        // it, only l() runs.
        if (swipeRefreshLayout.c) {
            swipeRefreshLayout.v1.setAlpha(255);
            swipeRefreshLayout.v1.start();
            // A refresh needs A1 set and b non-null, and must reach a live
            // ShareLinkManageActivity. b must be a ShareLinkRefreshListener whose b is a
            // ShareLinkManageBindingImpl2, or these casts throw.
            if (swipeRefreshLayout.A1 && (swipeRefreshLayout.b) != null && (shareLinkManageActivity = ((ShareLinkManageBindingImpl2) ((sharelink.databinding.ShareLinkRefreshListener) swipeRefreshLayout.b).b).activity) != null) {
                shareLinkManageActivity.refresh();
            }
            swipeRefreshLayout.t = swipeRefreshLayout.L.getTop();
            return;
        }
        swipeRefreshLayout.l();
    }

    private final void onProgressAnimationEnd(Animation animation) {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        swipeRefreshLayout.x1 = new SwipeRefreshProgressAnimation(swipeRefreshLayout, 1);
        swipeRefreshLayout.x1.setDuration(150L);
        // L's animationListener is set to null before the old animation is cleared and the reverse
        // one started, so the chained animation runs with no listener attached.
        swipeRefreshLayout.L.animationListener = null;
        swipeRefreshLayout.L.clearAnimation();
        swipeRefreshLayout.L.startAnimation(swipeRefreshLayout.x1);
    }

    private final void onScaleAnimationEnd(Animation animation) {
    }

    private final void onShowAnimationEnd(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                onHideAnimationEnd(animation);
                return;
            default:
                onProgressAnimationEnd(animation);
                return;
        }
    }

    public void onAnimationRepeat(Animation animation) {
        int currentKind = this.kind;
    }

    public void onAnimationStart(Animation animation) {
        int currentKind = this.kind;
    }
}
