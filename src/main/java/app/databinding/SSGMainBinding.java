/*
 * Declares the typed views of a screen with title, subtitle, image, page and count texts, a
 * MotionLayout, a divider, a label, an action button and a hint, plus a fragment variable.
 * SSGMainBindingImpl resolves these views from its layout before calling this constructor, and its
 * setFragment stores into mFragment, which getFragment returns.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import app.ssg.SSGMainFragment;

import com.google.android.material.textview.MaterialTextView;

public abstract class SSGMainBinding extends ViewDataBinding {

    /**
     * Read at click time by the implementation's onAction. While it is null, every click is
     * ignored.
     */
    public SSGMainFragment mFragment;

    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final ImageFilterView imageView;
    public final MaterialTextView pageText;
    public final MaterialTextView countText;
    public final MotionLayout motionLayout;
    public final View divider;
    public final MaterialTextView labelText;
    public final ImageFilterButton actionButton;
    public final MaterialTextView hintText;

    public SSGMainBinding(DataBindingComponent _bindingComponent, View _root, MaterialTextView titleText, MaterialTextView subtitleText, ImageFilterView imageView, MaterialTextView pageText, MaterialTextView countText, MotionLayout motionLayout, View divider, MaterialTextView labelText, ImageFilterButton actionButton, MaterialTextView hintText) {
        // Tracks zero observable fields, so changes arrive only through setFragment, never through
        // field callbacks.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        this.pageText = pageText;
        this.countText = countText;
        this.motionLayout = motionLayout;
        this.divider = divider;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.hintText = hintText;
    }

    public abstract void setFragment(SSGMainFragment fragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SSGMainFragment getFragment() {
        // Returns null until setFragment has run.
        return mFragment;
    }
}
