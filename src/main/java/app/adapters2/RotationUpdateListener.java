// Missing class written from ImageRotator's call: turns the photo with the animated angle and scales it so the turned image fits the view.
package app.adapters2;

import android.animation.ValueAnimator;

import app.databinding.PhotoViewBinding;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ImageRotator holder;
    private final int measuredWidth;
    private final int intrinsicWidth;
    private final int intrinsicHeight;
    private final int measuredHeight;

    public RotationUpdateListener(ImageRotator holder, int measuredWidth, int intrinsicWidth, int intrinsicHeight, int measuredHeight) {
        this.holder = holder;
        this.measuredWidth = measuredWidth;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
        this.measuredHeight = measuredHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int angle = (Integer) animation.getAnimatedValue();
        PhotoViewBinding binding = (PhotoViewBinding) holder.binding;
        float scale = 1f;
        if (measuredWidth > 0 && measuredHeight > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
            // size of the image as fitted unturned, then the box it covers once turned
            float fit = Math.min(measuredWidth / (float) intrinsicWidth, measuredHeight / (float) intrinsicHeight);
            float w = intrinsicWidth * fit;
            float h = intrinsicHeight * fit;
            double rad = Math.toRadians(angle);
            double cos = Math.abs(Math.cos(rad));
            double sin = Math.abs(Math.sin(rad));
            double boxW = w * cos + h * sin;
            double boxH = w * sin + h * cos;
            scale = (float) Math.min(measuredWidth / boxW, measuredHeight / boxH);
        }
        binding.photoView.setRotation(angle);
        binding.photoView.setScaleX(scale);
        binding.photoView.setScaleY(scale);
    }
}
