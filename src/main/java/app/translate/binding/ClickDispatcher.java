/*
 * Routes a View click to one of eight actions chosen by the type fixed at construction, casting
 * the untyped target to the class that type expects. Type 0 comes from the no-argument constructor
 * and calls onClickSubmit on a SubmitActivity. SubmitBindingImpl creates the dispatcher that way
 * and assigns target afterwards, so target must be set before the first click. Type 6 and every
 * unmatched type forward to onBackPressed on an activity held by a binding object, and skip the
 * call when that activity is null.
 */
package app.translate.binding;

import android.os.Message;
import android.view.View;

import app.translate.binding.compat.AlertController;
import app.translate.binding.compat.MaterialCalendar;
import app.translate.binding.compat.Toolbar;
import app.translate.binding.compat.ExpandedActionViewMenuPresenter;
import app.translate.binding.compat.Preference;

import com.valnotix.elvedex.common.CommonWebActivity;
import com.valnotix.elvedex.translate.SubmitActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    /**
     * Mutable so that one dispatcher can be pointed at a new object. A target of the wrong class
     * for the type throws ClassCastException when clicked.
     */
    public Object target;

    public ClickDispatcher() {
        this.type = 0;
    }

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View paramView) {
        switch (this.type){
            case 0:
                ((SubmitActivity) this.target).onClickSubmit(paramView);
                break;
            case 1:
                ((androidx.appcompat.view.ActionMode) this.target).finish();
                break;
            case 2:
                // The expanded item is collapsed only when the toolbar's I1 and that value's b are
                // both non-null. If either is null, the click does nothing.
                final ExpandedActionViewMenuPresenter presenter = ((Toolbar) this.target).I1;
                androidx.appcompat.view.menu.MenuItemImpl expandedItem = presenter == null ? null : presenter.b;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;
            case 3:
                MaterialCalendar picker = (MaterialCalendar) this.target;
                int mode = picker.e;
                // Flips e between 2 and 1 by calling x with the other value. Any other value of e
                // leaves the picker untouched.
                if (mode == 2) {
                    picker.x(1);
                } else if (mode == 1) {
                    picker.x(2);
                }
                break;
            case 4:
                ((Preference) this.target).A(paramView);
                break;
            case 5:
                AlertController dialog = (AlertController) this.target;
                Message message = null;
                // Pairs each of the three views o, s and w with its Message, q, u and y in turn.
                // The message sent is a copy made by Message.obtain, so the stored message stays
                // available for later clicks.
                if (paramView == dialog.o && dialog.q != null) {
                    message = Message.obtain(dialog.q);
                } else if (paramView == dialog.s && dialog.u != null) {
                    message = Message.obtain(dialog.u);
                } else if (paramView == dialog.w && dialog.y != null) {
                    message = Message.obtain(dialog.y);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs on every click in this case, whether or not a button message was sent. It
                // sends a what=1 message carrying b through handler P.
                dialog.P.obtainMessage(1, dialog.b).sendToTarget();
                break;
            case 6:
                CommonWebActivity activity = ((web.CommonWebBinding) this.target).activity;
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            // Catches every type outside 0 to 6, negatives included, and expects a
            // navigation.BackNavigationBinding target.
            default:
                androidx.activity.ComponentActivity callback = ((navigation.BackNavigationBinding) this.target).activity;
                if (callback != null) {
                    callback.onBackPressed();
                }
                break;
        }
    }
}
