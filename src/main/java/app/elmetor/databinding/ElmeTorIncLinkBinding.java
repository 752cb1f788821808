/*
 * Binds the link section shown by the main activity. It has eight mapped views: linkLabel renders
 * a formatted string around the link, and copyButton copies text to the clipboard. setActivity
 * marks bit 1 and setLink marks bit 2; each notifies its property id and requests a rebind, and
 * invalidateAll sets only bit 4. executeBindings formats the label when bit 2 or 4 is set and
 * attaches the click listener on bit 4. The parent main binding drives both setters during its own
 * executeBindings.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;

import listeners.ViewActionHandler;
import app.listener.DispatchingClickListener;
import app.encoding.ToastHelper;

public final class ElmeTorIncLinkBinding extends ViewDataBinding
    implements ViewActionHandler
{

    public ElmeTorIncLinkBinding(View aview[])
    {
        super(null, aview[0], 0);
        // Collects eight tagged views, indexed 0 to 7 in the layout's tag order.
        Object aobj[] = mapBindings(null, aview, 8, null, null);
        linkLabel = (MaterialTextView)aobj[7];
        copyButton = (MaterialButton)aobj[1];
        divider = (View)aobj[5];
        statusText = (MaterialTextView)aobj[0];
        hintText = (MaterialTextView)aobj[2];
        qrPreview = (PreviewView)aobj[3];
        // All bits are set until invalidateAll() below replaces them with 4, the initial-bind bit.
        dirtyFlags = -1L;
        topDivider = (View)aobj[4];
        topDivider.setTag(null);
        bottomDivider = (View)aobj[6];
        bottomDivider.setTag(null);
        linkLabel.setTag(null);
        copyButton.setTag(null);
        divider.setTag(null);
        statusText.setTag(null);
        hintText.setTag(null);
        qrPreview.setTag(null);
        setRootTag(aview);
        clickListener = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    /**
     * Sets bit 1. Nothing in executeBindings() reads this bit because onClick reads the field directly.
     */
    public final void setActivity(ElmeTorMainActivity sendpcmainactivity)
    {
        activity = sendpcmainactivity;
        synchronized(this)
        {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * Sets bit 2. Id 17 in setVariable() routes here.
     */
    public final void setLink(String s)
    {
        link = s;
        synchronized(this)
        {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void onAction(int i, View view)
    {
        // The activity also serves as the Context for the clipboard service and the toast; without
        // one, the action does nothing.
        Context context = activity;
        if(context != null)
        {
            // The copied text comes from a fixed string resource, read through the button's
            // resources, and not from the link field.
            String s = copyButton.getResources().getString(0x7f140616);
            ((ClipboardManager)context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("link", s));
            // Shows a toast from a second string resource once the clip is set.
            ToastHelper.show(context, 0x7f140612);
        }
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
        // Mask 6 picks out the link bit 2 and the initial bit 4.
        long l1 = 6L & l;
        String s1 = null;
        // Formatting is skipped when neither bit is set; s1 then stays null and the label is left
        // untouched.
        if(l1 != 0L)
            s1 = linkLabel.getResources().getString(0x7f140613, new Object[] {
                s
            });
        if(l1 != 0L)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(linkLabel, s1);
        // Only invalidateAll sets bit 4, so the listener is attached on the first bind and not
        // after each setLink.
        if((l & 4L) != 0L)
            copyButton.setOnClickListener(clickListener);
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
        if(28 == i)
        {
            setActivity((ElmeTorMainActivity)obj);
            return true;
        }
        // Here id 17 names the link, the same id the main binding uses for its url.
        if(17 == i)
        {
            setLink((String)obj);
            return true;
        } else
        {
            return false;
        }
    }

    public final DispatchingClickListener clickListener;
    public final MaterialTextView linkLabel;
    public final MaterialButton copyButton;
    public final View divider;
    public final MaterialTextView statusText;
    public final MaterialTextView hintText;
    public final PreviewView qrPreview;
    public final View topDivider;
    public final View bottomDivider;
    public long dirtyFlags;
    public ElmeTorMainActivity activity;
    public String link;

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ElmeTorMainActivity getActivity() {
        return activity;
    }

    public String getLink() {
        return link;
    }
}
