// What follows a finished background step; kind 18 (cleanup screen, after the picture was loaded
// and its clean background computed): the editor gets the full picture and the clean background
// (scaled to the picture) it paints through the mask; the scaled copy is recycled when asked.
package app.callback;

import android.graphics.Bitmap;

import app.cleanup.ThumbnailLoadListener;

import com.valnotix.elvedex.cleanup.widget.CleanupView;

public final class TaskCallback {
    public final int kind;
    public final Object owner;
    public final Bitmap original;
    public final Bitmap scaled;
    public final boolean recycleScaled;

    public TaskCallback(int kind, Object owner, Bitmap original, Bitmap scaled, boolean recycleScaled) {
        this.kind = kind;
        this.owner = owner;
        this.original = original;
        this.scaled = scaled;
        this.recycleScaled = recycleScaled;
    }

    public void onResult(Bitmap cleaned) {
        if (kind != 18) {
            throw new IllegalStateException("no callback for kind " + kind);
        }
        CleanupView view = ((ThumbnailLoadListener) owner).activity.binding.cleanupView;
        view.setOriginalBitmap(original);
        Bitmap background = cleaned.getWidth() == original.getWidth() && cleaned.getHeight() == original.getHeight()
                ? cleaned
                : Bitmap.createScaledBitmap(cleaned, original.getWidth(), original.getHeight(), true);
        view.setBackgroundBitmap(background);
        if (recycleScaled && scaled != original && !scaled.isRecycled()) {
            scaled.recycle();
        }
        view.invalidate();
    }
}
