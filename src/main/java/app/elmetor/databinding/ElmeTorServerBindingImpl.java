/*
 * Implements the server screen binding. It maps eight views, including three included layouts, and
 * on each bind routes its variables into them. Dirty bits 1, 2 and 4 record changes reported by
 * the waiting, button and check-network includes; 8 is activity, 0x10 link, 0x20 state, 0x40
 * elapsed and 0x80 the initial bind. executeBindings picks the visible layout by state, passes
 * activity, link and elapsed to the includes, and writes two formatted link texts into their
 * views. It then attaches the toolbar listener on the initial bind and flushes all three includes.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;
import com.valnotix.livedewarp.R;

import app.elmetor.ElmeTorState;
import app.view.UiUtils;
import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

public final class ElmeTorServerBindingImpl extends ElmeTorServerBinding
    implements ViewActionHandler
{

    public ElmeTorServerBindingImpl(View view)
    {
        // Eight slots: root 0, toolbar 1, the three layouts 2 to 4 and the includes 5 to 7; no
        // views are looked up by id.
        this(view, mapBindings(null, view, 8, INCLUDES, null));
    }

    // The layout's views are mapped once and shared with the superclass.
    private ElmeTorServerBindingImpl(View view, Object aobj[])
    {
        // INCLUDES puts send_pc_inc_check_network at 6 and send_pc_inc_service (the button) at 7.
        super(null, view, (ElmeTorIncButtonBinding)aobj[7], (ConstraintLayout)aobj[3], (ElmeTorIncWaitingBinding)aobj[5], (ElmeTorIncCheckNetworkBinding)aobj[6], (ConstraintLayout)aobj[4], (MaterialToolbar)aobj[1], (ConstraintLayout)aobj[2]);
        // All bits are set until invalidateAll() below replaces them with 128, the initial-bind bit.
        dirtyFlags = -1L;
        ((ConstraintLayout)aobj[0]).setTag(null);
        // Each include gets this binding as its container, so a rebind it requests is routed
        // through here.
        if(includedButton != null)
            setContainedBinding(includedButton);
        rootLayout.setTag(null);
        if(waitingInc != null)
            setContainedBinding(waitingInc);
        if(checkNetworkInc != null)
            setContainedBinding(checkNetworkInc);
        serviceLayout.setTag(null);
        toolbar.setTag(null);
        statusLayout.setTag(null);
        setRootTag(view);
        // This is assigned before invalidateAll() because the initial bind in executeBindings() hands it to the toolbar.
        clickListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    /**
     * Sets bit 0x40. Id 73 in setVariable() routes here.
     */
    @Override
    public final void setElapsed(long l)
    {
        elapsed = l;
        synchronized(this)
        {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(73);
        requestRebind();
    }

    /**
     * Sets bit 0x20. Id 84 in setVariable() routes here.
     */
    @Override
    public final void setState(ElmeTorState sendpcstate)
    {
        state = sendpcstate;
        synchronized(this)
        {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(84);
        requestRebind();
    }

    /**
     * Sets bit 0x10. Id 102 in setVariable() routes here.
     */
    @Override
    public final void setLink(String s)
    {
        link = s;
        synchronized(this)
        {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(102);
        requestRebind();
    }

    @Override
    public final void onAction(int i, View view)
    {
        // With no activity set, the action is ignored.
        ElmeTorServerActivity sendpcserveractivity = activity;
        if(sendpcserveractivity != null)
            sendpcserveractivity.onBackPressed();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        synchronized(this)
        {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        ElmeTorServerActivity sendpcserveractivity = activity;
        String s = link;
        ElmeTorState sendpcstate = state;
        long l2 = elapsed;
        // Each mask pairs a variable bit with the initial bit 0x80 (0x88 activity, 0x90 link, 0xa0
        // state, 0xc0 elapsed), so every branch also runs on the first bind.
        long l1 = l & 0x88L;
        long l4 = l & 0x90L;
        long l3 = l & 0xa0L;
        boolean flag;
        boolean flag2;
        boolean flag3;
        // Example: setState(WAITING) sets 0x20, so l3 is 0x20 and flag2 is true; statusLayout then
        // gets true while rootLayout and serviceLayout get false. A null state makes all three
        // flags false.
        if(l3 != 0L)
        {
            flag = sendpcstate == ElmeTorState.CHECK_NETWORK;
            flag2 = sendpcstate == ElmeTorState.WAITING;
            flag3 = sendpcstate == ElmeTorState.SERVICE;
        } else
        {
            flag = false;
            flag2 = false;
            flag3 = false;
        }
        long l5 = l & 0xc0L;
        if(l1 != 0L)
        {
            includedButton.setActivity(sendpcserveractivity);
            // The waiting section keeps no activity, so it is only null-checked before the
            // check-network section gets the activity.
            waitingInc.getClass();
            checkNetworkInc.setActivity(sendpcserveractivity);
        }
        // Only the section matching the current state is shown.
        if(l3 != 0L)
        {
            UiUtils.setVisible(rootLayout, flag);
            UiUtils.setVisible(serviceLayout, flag3);
            UiUtils.setVisible(statusLayout, flag2);
        }
        // Elapsed is forwarded only when it or the initial bit changed; the waiting section
        // computes the timer text itself.
        if(l5 != 0L)
            waitingInc.setElapsed(l2);
        if(l4 != 0L)
        {
            // The check-network section shows the raw link; the other two format it with string
            // resources, and a null link clears both texts.
            checkNetworkInc.setLink(s);
            // The address the PC opens is also shown while waiting for it and while serving it.
            waitingInc.hintText.setText(s == null ? null : getRoot().getContext().getString(R.string.send_pc_link_format, s));
            includedButton.linkText.setText(s == null ? null : getRoot().getContext().getString(R.string.send_pc_service_title, s));
        }
        if((l & 0x80L) != 0L)
            toolbar.setNavigationOnClickListener(clickListener);
        // Flushes the includes after their setters ran above, so their views show this pass's
        // values.
        executeBindingsOn(waitingInc);
        executeBindingsOn(includedButton);
        executeBindingsOn(checkNetworkInc);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L)
                return true;
        }
        // An include with pending work keeps the whole screen pending.
        if(waitingInc.hasPendingBindings())
            return true;
        if(includedButton.hasPendingBindings())
            return true;
        if(checkNetworkInc.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 128L;
        }
        // The includes are invalidated too, so their initial bits, such as their listeners, apply
        // again on the next pass.
        waitingInc.invalidateAll();
        includedButton.invalidateAll();
        checkNetworkInc.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        // Local ids 0, 1 and 2 are the waiting, button and check-network includes, and field id 0
        // means the whole include changed. No branch of executeBindings reads bits 1, 2 or 4.
        if(i == 0)
        {
            ElmeTorIncWaitingBinding sendpcincwaitingbinding = (ElmeTorIncWaitingBinding)obj;
            if(j == 0)
            {
                synchronized(this)
                {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        } else
        if(i == 1)
        {
            ElmeTorIncButtonBinding sendpcincbuttonbinding = (ElmeTorIncButtonBinding)obj;
            if(j == 0)
            {
                synchronized(this)
                {
                    dirtyFlags |= 2L;
                }
                return true;
            }
        } else
        if(i == 2)
        {
            ElmeTorIncCheckNetworkBinding sendpcinccheckbinding = (ElmeTorIncCheckNetworkBinding)obj;
            if(j == 0)
            {
                synchronized(this)
                {
                    dirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleowner)
    {
        super.setLifecycleOwner(lifecycleowner);
        // All three includes share this binding's lifecycle owner.
        waitingInc.setLifecycleOwner(lifecycleowner);
        includedButton.setLifecycleOwner(lifecycleowner);
        checkNetworkInc.setLifecycleOwner(lifecycleowner);
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        // Ids 28, 102, 84 and 73 are activity, link, state and elapsed; unknown ids return false.
        if(28 == i)
        {
            setActivity((ElmeTorServerActivity)obj);
            return true;
        }
        if(102 == i)
        {
            setLink((String)obj);
            return true;
        }
        if(84 == i)
        {
            setState((ElmeTorState)obj);
            return true;
        }
        if(73 == i)
        {
            // Unboxing means a null Long throws here.
            setElapsed(((Long)obj).longValue());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sets bit 8. Id 28 in setVariable() routes here.
     */
    @Override
    public final void setActivity(ElmeTorServerActivity sendpcserveractivity)
    {
        activity = sendpcserveractivity;
        synchronized(this)
        {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public final DispatchingClickListener clickListener;
    public long dirtyFlags;

    static 
    {
        // Eight matches the mapped view count; each state's layout holds its section, with waiting
        // in slot 2, check network in slot 3 and the button section in slot 4.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(2, new String[] {
            "send_pc_inc_waiting"
        }, new int[] {
            5
        }, new int[] {
            0x7f0d01dd
        });
        INCLUDES.setIncludes(3, new String[] {
            "send_pc_inc_check_network"
        }, new int[] {
            6
        }, new int[] {
            0x7f0d01d9
        });
        INCLUDES.setIncludes(4, new String[] {
            "send_pc_inc_service"
        }, new int[] {
            7
        }, new int[] {
            0x7f0d01dc
        });
    }
}
