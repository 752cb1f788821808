/*
 * Routes touch events to one target picked by the kind number: a list row holder, a pager photo
 * view, an animation runner, or a gesture detector for any other kind. The target is cast on every
 * event, so its type must match kind.
 */
package app.ui.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.ui4.AnimationRunner;

import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                PresetViewHolder presetViewHolder = (PresetViewHolder) obj;
                // Action 0 is ACTION_DOWN: the holder is passed to itemTouchHelper.q on press, and
                // every event is consumed either way.
                if (event.getActionMasked() == 0) {
                    presetViewHolder.itemTouchHelper.q(presetViewHolder);
                    return true;
                }
                return true;
            case 1:
                ViewPagerPhotoView viewPagerPhotoView = (ViewPagerPhotoView) obj;
                int defaultState = ViewPagerPhotoView.DEFAULT_STATE;
                // While two fingers are down, the parent may not intercept, so scrolling doesn't
                // take over a pinch. Any other pointer count lets the parent intercept at the
                // image edges again.
                if (event.getPointerCount() == 2) {
                    viewPagerPhotoView.isMultiTouch = true;
                    viewPagerPhotoView.setAllowParentInterceptOnEdge(false);
                    viewPagerPhotoView.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    viewPagerPhotoView.isMultiTouch = false;
                    viewPagerPhotoView.setAllowParentInterceptOnEdge(true);
                }
                return viewPagerPhotoView.getAttacher().onTouch(v, event);
            case 2:
                AnimationRunner animationRunner = (AnimationRunner) obj;
                // Action 1 is ACTION_UP. toggle() sees recentlyTouched still true only if the last
                // release was within 300 ms; for example, releases at 1000 and 1200 ms keep it
                // true, while releases at 1000 and 1400 ms clear it. Returns false, so the event
                // is not consumed.
                if (event.getAction() == 1) {
                    // Touches more than 300 ms apart (or with a clock jump) do not count as recent.
                    long elapsed = System.currentTimeMillis() - animationRunner.lastTouchUpTime;
                    if (elapsed < 0 || elapsed > 300) {
                        animationRunner.recentlyTouched = false;
                    }
                    animationRunner.toggle();
                    animationRunner.recentlyTouched = true;
                    animationRunner.lastTouchUpTime = System.currentTimeMillis();
                    return false;
                }
                return false;
            default:
                GestureDetector gestureDetector = (GestureDetector) obj;
                ImageTextPageDetailFragment.Companion companion = ImageTextPageDetailFragment.Companion;
                return gestureDetector.onTouchEvent(event);
        }
    }
}
