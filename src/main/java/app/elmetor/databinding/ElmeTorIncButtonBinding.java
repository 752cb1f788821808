package app.elmetor.databinding;

import C2.l;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

/**
 * The included button row. Its click goes back through the server activity.
 */
public final class ElmeTorIncButtonBinding extends l
    implements ViewActionHandler
{

    /**
     * Maps 2 views: index 0 is a text view and index 1 is the button.
     */
    public ElmeTorIncButtonBinding(View aview[])
    {
        super(aview[0], 0, null);
        Object aobj[] = mapBindings(null, aview, 2, null, null);
        button = (MaterialButton)aobj[1];
        // All bits are set until l() below replaces them with 2, the initial-bind bit.
        dirtyFlags = -1L;
        // The text shows the address the PC opens (the server binding sets it).
        linkText = (MaterialTextView)aobj[0];
        ((MaterialTextView)aobj[0]).setTag(null);
        button.setTag(null);
        w(aview);
        clickListener = new DispatchingClickListener(this, 1, 4);
        l();
    }

    @Override
    public final void onAction(int i, View view)
    {
        ElmeTorServerActivity sendpcserveractivity = activity;
        if(sendpcserveractivity != null)
            sendpcserveractivity.onBackPressed();
    }

    @Override
    public final void d()
    {
        long l;
        synchronized(this)
        {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 1, the activity, is never read here. Only the initial bind attaches the listener.
        if((l & 2L) != 0L)
            button.setOnClickListener(clickListener);
    }

    @Override
    public final boolean j()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public final void l()
    {
        synchronized(this)
        {
            dirtyFlags = 2L;
        }
        r();
    }

    @Override
    public final boolean p(int i, int j, Object obj)
    {
        return false;
    }

    @Override
    public final boolean x(int i, Object obj)
    {
        if(28 == i)
        {
            setActivity((ElmeTorServerActivity)obj);
            return true;
        } else
        {
            return false;
        }
    }

    public final void setActivity(ElmeTorServerActivity sendpcserveractivity)
    {
        activity = sendpcserveractivity;
        synchronized(this)
        {
            dirtyFlags |= 1L;
        }
        b(28);
        r();
    }

    public final DispatchingClickListener clickListener;
    public final MaterialButton button;
    public final MaterialTextView linkText;
    public long dirtyFlags;
    public ElmeTorServerActivity activity;

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ElmeTorServerActivity getActivity() {
        return activity;
    }
}
