// The program's part of TouchDispatcher.java, which stays out of the build (its kinds 1 and 2 are PhotoView and animation-runner touch handlers of libraries not in this build); same class name and package, so callers are unchanged.
package app.ui.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * kind picks the target: preset row (0) or a GestureDetector for any other value.
 */
final class TouchDispatcher implements View.OnTouchListener {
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
                // 0 is ACTION_DOWN. The event is consumed whatever its action.
                if (event.getActionMasked() == 0) {
                    presetViewHolder.getItemTouchHelper().startDrag(presetViewHolder);
                    return true;
                }
                return true;
            default:
                GestureDetector gestureDetector = (GestureDetector) obj;
                return gestureDetector.onTouchEvent(event);
        }
    }
}
