/*
 * Declares the base of the server screen binding. It holds three included section bindings
 * (button, waiting and check network), three constraint layouts and the toolbar, plus the elapsed,
 * link, activity and state variables that the subclass binds. The inflate and bind helpers use
 * DataBindingUtil with the send_pc_activity_server layout. The subclass picks which of the three
 * layouts is visible from state and forwards the other values into the includes.
 */
package app.elmetor.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import app.elmetor.ElmeTorState;

public abstract class ElmeTorServerBinding extends ViewDataBinding
{

    /**
     * The 3 matches the three included bindings whose changes the subclass reports through onFieldChange(), as
     * ids 0 to 2.
     */
    public ElmeTorServerBinding(DataBindingComponent databindingcomponent, View view, ElmeTorIncButtonBinding sendpcincbuttonbinding, ConstraintLayout constraintlayout, ElmeTorIncWaitingBinding sendpcincwaitingbinding, ElmeTorIncCheckNetworkBinding sendpcinccheckbinding, ConstraintLayout constraintlayout1, MaterialToolbar materialtoolbar, ConstraintLayout constraintlayout2)
    {
        super(databindingcomponent, view, 3);
        includedButton = sendpcincbuttonbinding;
        rootLayout = constraintlayout;
        waitingInc = sendpcincwaitingbinding;
        checkNetworkInc = sendpcinccheckbinding;
        serviceLayout = constraintlayout1;
        toolbar = materialtoolbar;
        statusLayout = constraintlayout2;
    }

    /**
     * Elapsed time in milliseconds; the subclass passes it to the waiting section, which turns it
     * into seconds.
     */
    public abstract void setElapsed(long l);

    /**
     * The subclass compares the state with CHECK_NETWORK, WAITING and SERVICE to pick the visible
     * layout; any other value, or null, gives false for all three.
     */
    public abstract void setState(ElmeTorState sendpcstate);

    /**
     * The link feeds the check-network hint and two formatted texts in the waiting and button
     * sections.
     */
    public abstract void setLink(String s);

    /**
     * The activity is forwarded to the button and check-network sections and handles the toolbar's
     * action.
     */
    public abstract void setActivity(ElmeTorServerActivity sendpcserveractivity);

    public final ElmeTorIncButtonBinding includedButton;
    public final ConstraintLayout rootLayout;
    public final ElmeTorIncWaitingBinding waitingInc;
    public final ElmeTorIncCheckNetworkBinding checkNetworkInc;
    public final ConstraintLayout serviceLayout;
    public final MaterialToolbar toolbar;
    public final ConstraintLayout statusLayout;
    public long elapsed;
    public String link;
    public ElmeTorServerActivity activity;
    public ElmeTorState state;

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public long getElapsed() {
        return elapsed;
    }

    public ElmeTorState getState() {
        return state;
    }

    public String getLink() {
        return link;
    }

    public ElmeTorServerActivity getActivity() {
        return activity;
    }

    public static ElmeTorServerBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.send_pc_activity_server, null, false);
    }

    public static ElmeTorServerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.send_pc_activity_server, root, attachToRoot);
    }

    public static ElmeTorServerBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
