/*
 * Binds a small included layout with one text and one button, and the button's click ends in the
 * server activity's onBackPressed. setActivity stores the activity and marks bit 1, while
 * invalidateAll resets the flags to bit 2. executeBindings runs after requestRebind, clears the
 * flags under the lock, and attaches the click listener only when bit 2 was set. The text is
 * written from outside through the public linkText field, not through a bound variable.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

public final class ElmeTorIncButtonBinding extends ViewDataBinding
    implements ViewActionHandler
{

    public ElmeTorIncButtonBinding(View aview[])
    {
        // Zero observed fields, since this binding watches no child bindings of its own.
        super(null, aview[0], 0);
        // Collects the two tagged views into an array, with the text at 0 and the button at 1.
        Object aobj[] = mapBindings(null, aview, 2, null, null);
        button = (MaterialButton)aobj[1];
        // All bits are set until invalidateAll() below replaces them with 2, the initial-bind bit.
        dirtyFlags = -1L;
        // The text shows the address the PC opens (the server binding sets it).
        linkText = (MaterialTextView)aobj[0];
        ((MaterialTextView)aobj[0]).setTag(null);
        button.setTag(null);
        setRootTag(aview);
        clickListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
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
        // Only invalidateAll sets bit 2, so the listener is attached on the first bind and after
        // each full invalidation, never because of setActivity.
        if((l & 2L) != 0L)
            button.setOnClickListener(clickListener);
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
        // Id 28 is the activity variable; any other id is refused with false.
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
            // No branch in executeBindings reads bit 1, because onAction reads the activity field
            // when the action happens.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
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
