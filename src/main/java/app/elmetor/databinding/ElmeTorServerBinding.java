package app.elmetor.databinding;

import C2.l;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import app.elmetor.ElmeTorState;

public abstract class ElmeTorServerBinding extends l
{

    /**
     * The 3 matches the three included bindings whose changes the subclass reports through p(), as
     * ids 0 to 2.
     */
    public ElmeTorServerBinding(C2.d_2 databindingcomponent, View view, ElmeTorIncButtonBinding sendpcincbuttonbinding, ConstraintLayout constraintlayout, ElmeTorIncWaitingBinding sendpcincwaitingbinding, ElmeTorIncCheckNetworkBinding sendpcinccheckbinding, ConstraintLayout constraintlayout1, MaterialToolbar materialtoolbar, ConstraintLayout constraintlayout2)
    {
        super(view, 3, databindingcomponent);
        includedButton = sendpcincbuttonbinding;
        rootLayout = constraintlayout;
        waitingInc = sendpcincwaitingbinding;
        checkNetworkInc = sendpcinccheckbinding;
        serviceLayout = constraintlayout1;
        toolbar = materialtoolbar;
        statusLayout = constraintlayout2;
    }

    public abstract void setElapsed(long l);

    public abstract void setState(ElmeTorState sendpcstate);

    public abstract void setLink(String s);

    public abstract void setActivity(ElmeTorServerActivity sendpcserveractivity);

    public final ElmeTorIncButtonBinding includedButton;
    public final ConstraintLayout rootLayout;
    public final ElmeTorIncWaitingBinding waitingInc;
    public final ElmeTorIncCheckNetworkBinding checkNetworkInc;
    public final ConstraintLayout serviceLayout;
    public final MaterialToolbar toolbar;
    public final ConstraintLayout statusLayout;
    /**
     * These are set only by the subclass setters. Elapsed starts at 0 and the others start as
     * null.
     */
    public long elapsed;
    public String link;
    public ElmeTorServerActivity activity;
    public ElmeTorState state;
}
