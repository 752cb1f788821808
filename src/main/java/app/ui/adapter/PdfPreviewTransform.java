/*
 * Draws a bitmap centred on a new white canvas whose shape comes from the default document aspect
 * ratio, scaling the source to fit. On any exception the input bitmap is returned unchanged.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import document.DocumentInfo;
import app.util3.AppUtils;

import java.security.MessageDigest;

public final class PdfPreviewTransform extends c5.d_2 {
    @Override // c5.d_2
    public final Bitmap b(W4.a_2 pool, Bitmap bitmap, int outWidth, int outHeight) {
        try {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Example: outWidth 300 with aspect ratio 1.5 gives 200; the cast drops any fraction.
            int scaledLength = (int) (outWidth / DocumentInfo.DEFAULT.aspectRatio);
            // A source taller than wide gets a canvas scaledLength wide and outHeight high; a
            // square or wide source gets the two sizes swapped.
            Bitmap canvasBitmap = height > width ? Bitmap.createBitmap(scaledLength, outHeight, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(outHeight, scaledLength, Bitmap.Config.ARGB_8888);
            float fitScale = AppUtils.fitScale(width, height, canvasBitmap.getWidth(), canvasBitmap.getHeight());
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * fitScale), (int) (height * fitScale), true);
            Canvas canvas = new Canvas(canvasBitmap);
            // -1 is opaque white, which fills the margins around the fitted image.
            canvas.drawColor(-1);
            canvas.drawBitmap(scaledBitmap, (canvasBitmap.getWidth() - scaledBitmap.getWidth()) / 2.0f, (canvasBitmap.getHeight() - scaledBitmap.getHeight()) / 2.0f, null);
            canvas.setBitmap(null);
            // createScaledBitmap can return the source itself, and the source must not be recycled
            // here.
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
            return canvasBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("transformation.preview.pdf".getBytes());
    }
}
