/*
 * Binds a layout with one text that holds no variables. executeBindings only clears the dirty
 * flags, which invalidateAll sets to 2, so hasPendingBindings reports true until the first bind
 * runs.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

public final class ElmeTorIncPrepareBinding extends ViewDataBinding
{

    public ElmeTorIncPrepareBinding(View aview[])
    {
        super(null, aview[0], 0);
        // Maps the single tagged text view; no field keeps it, since no value is ever bound to it.
        Object aobj[] = mapBindings(null, aview, 1, null, null);
        dirtyFlags = -1L;
        ((MaterialTextView)aobj[0]).setTag(null);
        setRootTag(aview);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        // Id 28 is accepted and returns true, but the value is neither stored nor marked dirty, so
        // setting it causes no rebind.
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
