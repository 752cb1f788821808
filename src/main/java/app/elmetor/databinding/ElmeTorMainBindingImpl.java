/*
 * Implements the main screen binding. It maps seven views, including two included layouts,
 * registers both as contained bindings, and pushes its activity and url into the link section on
 * each bind. Dirty bits 1 and 2 record changes reported by the prepare and link includes, 4 is
 * activity, 8 is url and 16 is the initial bind. executeBindings applies the changed values, sets
 * the toolbar navigation listener on the initial bind, then flushes both includes in the same
 * pass.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

public final class ElmeTorMainBindingImpl extends ElmeTorMainBinding
    implements ViewActionHandler
{

    public ElmeTorMainBindingImpl(View view)
    {
        // Seven slots: root 0, toolbar 1, the two layouts 2 and 3, the includes 4 and 5, and the
        // view found by id at 6.
        this(view, mapBindings(null, view, 7, INCLUDES, VIEWS_BY_ID));
    }

    // The layout's views are mapped once and shared with the superclass.
    private ElmeTorMainBindingImpl(View view, Object aobj[])
    {
        // INCLUDES puts send_pc_inc_not_on_wifi (the link section) at 4 and send_pc_inc_prepare at 5.
        super(null, view, (ElmeTorIncPrepareBinding)aobj[5], (ConstraintLayout)aobj[2], (ElmeTorIncLinkBinding)aobj[4], (ConstraintLayout)aobj[3], (MaterialToolbar)aobj[1]);
        // All bits are set until invalidateAll() below replaces them with 16, the initial-bind bit.
        dirtyFlags = -1L;
        // Taken only for its cast; no field keeps this text view.
        MaterialTextView materialtextview = (MaterialTextView)aobj[6];
        ((ConstraintLayout)aobj[0]).setTag(null);
        // Makes this binding the include's container, so a rebind the include requests is routed
        // through this binding.
        if(prepareInc != null)
            setContainedBinding(prepareInc);
        contentLayout.setTag(null);
        if(notOnWifiInc != null)
            setContainedBinding(notOnWifiInc);
        rootLayout.setTag(null);
        toolbar.setTag(null);
        setRootTag(view);
        // This is assigned before invalidateAll() because the initial bind in executeBindings() hands it to the toolbar.
        clickListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    /**
     * Sets bit 4. Id 28 in setVariable() routes here.
     */
    @Override
    public final void setActivity(ElmeTorMainActivity sendpcmainactivity)
    {
        activity = sendpcmainactivity;
        synchronized(this)
        {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void onAction(int i, View view)
    {
        ElmeTorMainActivity sendpcmainactivity = activity;
        if(sendpcmainactivity != null)
            sendpcmainactivity.onBackPressed();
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
        ElmeTorMainActivity sendpcmainactivity = activity;
        String s = url;
        // Mask 0x18 is url bit 8 or initial bit 16; mask 0x14 below is activity bit 4 or initial
        // bit 16.
        long l1 = 0x18L & l;
        if((0x14L & l) != 0L)
        {
            // The prepare section keeps no activity, so it only gets a null check here before the
            // link section receives the activity.
            prepareInc.getClass();
            notOnWifiInc.setActivity(sendpcmainactivity);
        }
        // Example: setUrl alone gives l of 8, so l1 is 8 and the link updates while the activity
        // and toolbar steps are skipped.
        if(l1 != 0L)
            notOnWifiInc.setLink(s);
        if((l & 0x10L) != 0L)
            toolbar.setNavigationOnClickListener(clickListener);
        // Runs the includes' pending binds now, so the values just set reach their views in this
        // same pass.
        executeBindingsOn(prepareInc);
        executeBindingsOn(notOnWifiInc);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L)
                return true;
        }
        // Includes count too, since a pending change in an include must still be flushed through
        // this binding.
        if(prepareInc.hasPendingBindings())
            return true;
        if(notOnWifiInc.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 16L;
        }
        // The includes are invalidated too, so the next pass applies their own initial bits again.
        prepareInc.invalidateAll();
        notOnWifiInc.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        // Local id 0 is the prepare include and 1 is the link include; only field id 0, meaning
        // the whole binding, marks a bit, and no branch of executeBindings reads bits 1 or 2.
        if(i == 0)
        {
            ElmeTorIncPrepareBinding sendpcincpreparebinding = (ElmeTorIncPrepareBinding)obj;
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
            ElmeTorIncLinkBinding sendpcinclinkbinding = (ElmeTorIncLinkBinding)obj;
            if(j == 0)
            {
                synchronized(this)
                {
                    dirtyFlags |= 2L;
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
        // Passes the owner on, so both includes share this binding's lifecycle owner.
        prepareInc.setLifecycleOwner(lifecycleowner);
        notOnWifiInc.setLifecycleOwner(lifecycleowner);
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        if(28 == i)
        {
            setActivity((ElmeTorMainActivity)obj);
            return true;
        } else
        if(17 == i)
        {
            setUrl((String)obj);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sets bit 8. Id 17 in setVariable() routes here.
     */
    @Override
    public final void setUrl(String s)
    {
        url = s;
        synchronized(this)
        {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_BY_ID;
    public final DispatchingClickListener clickListener;
    public long dirtyFlags;

    static 
    {
        // Seven matches the mapped view count; the link include sits inside the layout at slot 2
        // and the prepare include inside slot 3.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(2, new String[] {
            "send_pc_inc_not_on_wifi"
        }, new int[] {
            4
        }, new int[] {
            0x7f0d01da
        });
        INCLUDES.setIncludes(3, new String[] {
            "send_pc_inc_prepare"
        }, new int[] {
            5
        }, new int[] {
            0x7f0d01db
        });
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(0x7f0a0688, 6);
    }
}
