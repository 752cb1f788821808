package sharelink.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity;

/**
 * Shows a progress fraction as percentage text. Only percentText is rebound; the other views keep
 * their layout values.
 */
public final class ShareLinkCreateBindingImpl2 extends ViewDataBinding {

    public float percent;

    public final MaterialTextView subtitleView;

    public final MaterialTextView percentText;

    public final LottieAnimationView progressAnimation;

    public final MaterialTextView titleView;

    public long mDirtyFlags;

    public ShareLinkCreateBindingImpl2(View[] view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, null));
    }

    private ShareLinkCreateBindingImpl2(View[] view, Object[] bindings) {
        super(null, view[0], 0);
        subtitleView = (MaterialTextView) bindings[1];
        percentText = (MaterialTextView) bindings[2];
        progressAnimation = (LottieAnimationView) bindings[3];
        titleView = (MaterialTextView) bindings[0];
        // -1 marks the binding as pending until invalidateAll narrows the flags to the
        // initial-bind bit.
        mDirtyFlags = -1L;
        this.subtitleView.setTag(null);
        this.percentText.setTag(null);
        this.progressAnimation.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Bit 4 alone passes the 0x6 mask, so the percentage text is written on the first
                // bind.
                mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float percent = this.percent;
        // dirty bits: 2 = percent, 4 = initial bind
        long percentDirty = dirtyFlags & 0x6L;
        String percentString;
        if (percentDirty != 0) {
            Object[] args = new Object[1];
            Resources resources = percentText.getResources();
            // percent is a fraction scaled by 100, so 0.42 becomes 42.0. Values above 1 pass
            // through too, e.g. 1.5 gives 150.0.
            args[0] = percent * 100.0F;
            percentString = resources.getString(2132018910, args);
        } else {
            percentString = null;
        }
        if (percentDirty != 0) {
            TextViewBindingAdapter.setText(percentText, percentString);
        }
    }

    /** The percent setter under the name the activity binding calls it by. */
    public final void setX(float percent) {
        setPercent(percent);
    }

    public final void setPercent(float percent) {
        this.percent = percent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            // Unboxes the value, so a null Float throws NullPointerException.
            setPercent((Float) variable);
        }
        else if (28 == variableId) {
            // the activity is only type-checked, this layout does not keep it
            ShareLinkCreateActivity activity = (ShareLinkCreateActivity) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public float getPercent() {
        return percent;
    }
}
