package app.elmetor.databinding;

import C2.l;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

/**
 * Holds one text view and no bound values.
 */
public final class ElmeTorIncPrepareBinding extends l
{

    public ElmeTorIncPrepareBinding(View aview[])
    {
        super(aview[0], 0, null);
        Object aobj[] = mapBindings(null, aview, 1, null, null);
        dirtyFlags = -1L;
        ((MaterialTextView)aobj[0]).setTag(null);
        w(aview);
        l();
    }

    /**
     * Only clears the pending bits. There is nothing to apply.
     */
    @Override
    public final void d()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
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
        // Accepts id 28 so a parent can pass its activity, but keeps nothing.
        if(28 == i)
        {
            ElmeTorMainActivity sendpcmainactivity = (ElmeTorMainActivity)obj;
            return true;
        } else
        {
            return false;
        }
    }

    public long dirtyFlags;
}
