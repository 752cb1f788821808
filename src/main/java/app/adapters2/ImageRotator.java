/*
 * View holder for a photo view that animates its rotation angle and passes the view and image
 * sizes to a RotationUpdateListener on every frame.
 */
package app.adapters2;

import androidx.databinding.ViewDataBinding;

import app.databinding.PhotoViewBinding;

import android.animation.ValueAnimator;

public final class ImageRotator extends BaseViewHolder {
    public static final int DEFAULT_OFFSET = 0;

    public ImageRotator(ViewDataBinding binding) {
        super(binding);
    }

    public final void animateRotation(int i, boolean z) {
        // The binding must be a PhotoViewBinding, otherwise this cast throws ClassCastException.
        PhotoViewBinding photoViewBinding = (PhotoViewBinding) this.binding;
        int measuredWidth = photoViewBinding.photoView.getMeasuredWidth();
        int measuredHeight = photoViewBinding.photoView.getMeasuredHeight();
        // The photo view must already hold a drawable; otherwise getDrawable() returns null and
        // this line fails.
        int intrinsicWidth = photoViewBinding.photoView.getDrawable().getIntrinsicWidth();
        int intrinsicHeight = photoViewBinding.photoView.getDrawable().getIntrinsicHeight();
        // Runs from i+90 down to i. For example, i=180 animates 270 to 180, over 200 ms when z is
        // true and with zero duration otherwise.
        ValueAnimator ofInt = ValueAnimator.ofInt(i + 90, i);
        ofInt.setDuration(z ? 200 : 0);
        ofInt.addUpdateListener(new RotationUpdateListener(this, measuredWidth, intrinsicWidth, intrinsicHeight, measuredHeight));
        ofInt.start();
    }
}
