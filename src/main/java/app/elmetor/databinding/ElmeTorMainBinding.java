/*
 * Declares the base of the main screen binding. It holds the two included section bindings, two
 * constraint layouts and the toolbar, plus the activity and url variables that the subclass binds.
 * The static inflate and bind helpers go through DataBindingUtil with the send_pc_activity_main
 * layout. The concrete subclass forwards url and activity into the link section.
 */
package app.elmetor.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

public abstract class ElmeTorMainBinding extends ViewDataBinding
{

    public ElmeTorMainBinding(DataBindingComponent databindingcomponent, View view, ElmeTorIncPrepareBinding sendpcincpreparebinding, ConstraintLayout constraintlayout, ElmeTorIncLinkBinding sendpcinclinkbinding, ConstraintLayout constraintlayout1, MaterialToolbar materialtoolbar)
    {
        // The 2 matches the two included bindings whose changes the subclass reports through onFieldChange(),
        // as ids 0 and 1.
        super(databindingcomponent, view, 2);
        prepareInc = sendpcincpreparebinding;
        contentLayout = constraintlayout;
        notOnWifiInc = sendpcinclinkbinding;
        rootLayout = constraintlayout1;
        toolbar = materialtoolbar;
    }

    /**
     * The subclass stores the activity, marks it dirty and hands it to the link section on the
     * next bind.
     */
    public abstract void setActivity(ElmeTorMainActivity sendpcmainactivity);

    /**
     * The subclass passes this url to the link section as its link.
     */
    public abstract void setUrl(String s);

    public ElmeTorMainActivity activity;
    public String url;
    public final ElmeTorIncPrepareBinding prepareInc;
    public final ConstraintLayout contentLayout;
    public final ElmeTorIncLinkBinding notOnWifiInc;
    public final ConstraintLayout rootLayout;
    public final MaterialToolbar toolbar;

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ElmeTorMainActivity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }

    public static ElmeTorMainBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned binding's root is not attached
        // to any view group.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.send_pc_activity_main, null, false);
    }

    public static ElmeTorMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.send_pc_activity_main, root, attachToRoot);
    }

    /**
     * Binds a view that is already inflated from this layout; DataBindingUtil resolves the
     * concrete class.
     */
    public static ElmeTorMainBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
