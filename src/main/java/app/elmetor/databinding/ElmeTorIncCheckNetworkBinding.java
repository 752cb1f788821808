/*
 * Binds the check-network section, which has five mapped views, shows a link string in hintText,
 * and has a copyButton whose action calls the server activity's onBackPressed. The setters mark
 * dirty bits (activity 1, link 2) and request a rebind, and invalidateAll resets the flags to 4.
 * executeBindings takes and clears the flags under the lock, attaches the listener on bit 4, and
 * rewrites hintText when bit 2 or 4 is set. The parent server binding feeds the activity and the
 * link in through setActivity and setLink.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;

public final class ElmeTorIncCheckNetworkBinding extends ViewDataBinding
    implements ViewActionHandler
{

    public ElmeTorIncCheckNetworkBinding(View aview[])
    {
        super(null, aview[0], 0);
        // Collects five tagged views; the indexes below follow the layout's tag order.
        Object aobj[] = mapBindings(null, aview, 5, null, null);
        titleText = (MaterialTextView)aobj[1];
        qrImage = (ImageFilterView)aobj[0];
        copyButton = (MaterialButton)aobj[4];
        statusText = (MaterialTextView)aobj[3];
        hintText = (MaterialTextView)aobj[2];
        // All bits are set until invalidateAll() below replaces them with 4, the initial-bind bit.
        dirtyFlags = -1L;
        titleText.setTag(null);
        qrImage.setTag(null);
        copyButton.setTag(null);
        statusText.setTag(null);
        hintText.setTag(null);
        setRootTag(aview);
        // This must exist before the first executeBindings, which attaches it to copyButton on bit
        // 4.
        clickListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    /**
     * Sets bit 2. Id 102 in setVariable() routes here.
     */
    public final void setLink(String s)
    {
        link = s;
        synchronized(this)
        {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(102);
        requestRebind();
    }

    @Override
    public final void onAction(int i, View view)
    {
        // With no activity set, the action does nothing.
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
        String s = link;
        // Mask 6 covers the link bit 2 and the initial bit 4, so hintText is also set on the first
        // bind, with null if setLink never ran. Example: after setLink alone, l is 2 and l1 is 2,
        // so hintText updates but the listener is not attached again.
        long l1 = 6L & l;
        if((l & 4L) != 0L)
            copyButton.setOnClickListener(clickListener);
        if(l1 != 0L)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(hintText, s);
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
            dirtyFlags = 4L;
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
        // Unknown ids return false, so the caller knows this binding did not take the variable.
        if(28 == i)
        {
            setActivity((ElmeTorServerActivity)obj);
            return true;
        }
        if(102 == i)
        {
            setLink((String)obj);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sets bit 1. Id 28 in setVariable() routes here.
     */
    public final void setActivity(ElmeTorServerActivity sendpcserveractivity)
    {
        activity = sendpcserveractivity;
        synchronized(this)
        {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    public final DispatchingClickListener clickListener;
    public final MaterialTextView titleText;
    public final MaterialButton copyButton;
    public final MaterialTextView statusText;
    public final MaterialTextView hintText;
    public long dirtyFlags;
    public ElmeTorServerActivity activity;
    public final ImageFilterView qrImage;
    public String link;

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getLink() {
        return link;
    }

    public ElmeTorServerActivity getActivity() {
        return activity;
    }
}
