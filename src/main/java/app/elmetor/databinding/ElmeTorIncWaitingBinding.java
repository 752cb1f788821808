/*
 * Binds the waiting section, made of a title, an animation, a hint and a timer text. setElapsed
 * stores milliseconds and marks bit 2, and invalidateAll marks bit 4. executeBindings formats the
 * elapsed time as whole seconds into timerText and passes UiUtils.setVisible a flag that is true
 * only below 25000 ms. The hint text is written directly by the parent server binding through the
 * public hintText field.
 */
package app.elmetor.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.format.DateUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import app.view.UiUtils;

public final class ElmeTorIncWaitingBinding extends ViewDataBinding
{

    public ElmeTorIncWaitingBinding(View aview[])
    {
        super(null, aview[0], 0);
        Object aobj[] = mapBindings(null, aview, 4, null, null);
        titleText = (MaterialTextView)aobj[1];
        animation = (LottieAnimationView)aobj[0];
        hintText = (MaterialTextView)aobj[3];
        timerText = (MaterialTextView)aobj[2];
        dirtyFlags = -1L;
        titleText.setTag(null);
        animation.setTag(null);
        hintText.setTag(null);
        timerText.setTag(null);
        setRootTag(aview);
        invalidateAll();
    }

    /**
     * Sets bit 2. Id 73 in setVariable() routes here.
     */
    public final void setElapsed(long l)
    {
        elapsed = l;
        synchronized(this)
        {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(73);
        requestRebind();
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
        long l1 = elapsed;
        // Mask 6 joins the elapsed bit 2 and the initial bit 4, so the timer is rendered on the
        // first bind with elapsed 0.
        long l2 = l & 6L;
        boolean flag = false;
        String s = null;
        if(l2 != 0L)
        {
            // Example: elapsed 12500 gives 12 seconds, the text 00:12 and flag true, while elapsed
            // 25000 gives 00:25 and flag false. Integer division truncates, so 999 ms shows 00:00.
            flag = l1 < 25000L;
            s = DateUtils.formatElapsedTime(l1 / 1000L);
        }
        if(l2 != 0L)
        {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(timerText, s);
            UiUtils.setVisible(timerText, flag);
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
        // Id 28 is accepted but dropped, since this binding keeps no activity.
        if(28 == i)
        {
            ElmeTorServerActivity sendpcserveractivity = (ElmeTorServerActivity)obj;
            return true;
        }
        if(73 == i)
        {
            // Unboxing means a null value throws NullPointerException here.
            setElapsed(((Long)obj).longValue());
            return true;
        } else
        {
            return false;
        }
    }

    public final MaterialTextView titleText;
    public final LottieAnimationView animation;
    public final MaterialTextView hintText;
    public final MaterialTextView timerText;
    public long dirtyFlags;
    public long elapsed;

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public long getElapsed() {
        return elapsed;
    }
}
