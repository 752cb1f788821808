/*
 * Abstract base for the trash screen binding. It holds the fragment and the TrashListViewModel
 * state, along with the views the subclass drives: a list, a flipper, an empty view, a
 * placeholder, two groups, a button and two included action button bindings. Both setters are
 * abstract.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.fragment.TrashFragment;

import app.bookshelf.TrashListViewModel;

public abstract class TrashBinding extends ViewDataBinding {
    public TrashFragment mFragment;
    public TrashListViewModel mState;
    public final MaterialButton button;
    public final Group group1;
    public final View emptyView;
    public final ActionButtonBinding actionButtonsLeft;
    public final ConstraintLayout root;
    public final Group group2;
    public final View placeholder;
    public final ActionButtonBinding actionButtonsRight;
    public final RecyclerView list;
    public final ViewFlipper flipper;

    public TrashBinding(final DataBindingComponent bindingComponent, final View root,
                           final MaterialButton button, final Group group1, final View emptyView,
                           final ActionButtonBinding actionButtonsLeft, final ConstraintLayout root2, final Group group2,
                           final View placeholder, final ActionButtonBinding actionButtonsRight,
                           final RecyclerView list, final ViewFlipper flipper) {
        // The count 5 is the number of observable local fields the subclass may register.
        super(bindingComponent, root, 5);
        this.button = button;
        this.group1 = group1;
        this.emptyView = emptyView;
        this.actionButtonsLeft = actionButtonsLeft;
        // The field root holds the root2 argument, the ConstraintLayout; the first root parameter
        // goes only to the superclass.
        this.root = root2;
        this.group2 = group2;
        this.placeholder = placeholder;
        this.actionButtonsRight = actionButtonsRight;
        this.list = list;
        this.flipper = flipper;
    }

    /**
     * Implementations store the state in mState.
     */
    public abstract void setState(TrashListViewModel State);

    public abstract void setFragment(TrashFragment Fragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public TrashListViewModel getState() {
        return mState;
    }

    public TrashFragment getFragment() {
        return mFragment;
    }
}
