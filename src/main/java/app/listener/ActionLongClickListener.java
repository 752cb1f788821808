// Long-click adapter used by the data-binding classes: a long press runs the binding's click
// callback for that action (e.g. DispatchingClickListener(binding, 2, 4) -> onAction(2, view))
// and consumes the event. kind 1 is the only kind the bindings use.
package app.listener;

import android.view.View;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final View.OnClickListener callback;
    public final int kind;

    public ActionLongClickListener(View.OnClickListener callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (callback == null) {
            return false;
        }
        callback.onClick(view);
        return true;
    }
}
