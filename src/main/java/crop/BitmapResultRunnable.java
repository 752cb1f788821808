// Posted on the UI thread by the single-crop task (animation.TaskRunnable kind 6)
// with the cropped bitmap; flag 1 means the image was cropped or rotated and written to the target
// file, 0 that it was returned unchanged. It hands the result to the crop screen's finishing step
// (io.channel.plugin.android.network.a_2 kind 13).
package crop;

import android.graphics.Bitmap;

import io.channel.plugin.android.network.a_2;

public final class BitmapResultRunnable implements Runnable {
    public final a_2 target;
    public final Bitmap bitmap;
    public final int flag;

    public BitmapResultRunnable(a_2 target, Bitmap bitmap, int flag) {
        this.target = target;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    @Override
    public void run() {
        target.finishCrop(bitmap, flag == 1);
    }
}
