/*
 * Reacts to thumbnail loads for the cleanup screen. A failure is recorded through the crash
 * reporter. A loaded bitmap is shrunk to fit within twice the screen size, then handed with the
 * original to the activity's Paper executor, which holds the activity only weakly.
 */
package app.cleanup;

import android.graphics.Bitmap;

import app.callback.TaskCallback;
import app.common.TextSpanUtils;
import app.crash.CrashReporter;
import app.imageload.LoadListener;
import app.imagetarget.LoadTarget;
import app.tasks.DispatchRunnable;

import com.bumptech.glide.load.engine.GlideException;
import com.valnotix.elvedex.cleanup.CleanupMainActivity;
import com.valnotix.elvedex.cleanup.system.Paper;

import java.lang.ref.WeakReference;

public final class ThumbnailLoadListener implements LoadListener
{
	public final CleanupMainActivity activity;

	public ThumbnailLoadListener( CleanupMainActivity cleanupMainActivity )
	{
		this.activity = cleanupMainActivity;
	}

	@Override
	public final void onLoadFailed( GlideException glideException, LoadTarget target )
	{
		this.activity.errorReporter.getClass();
		CrashReporter.getInstance().recordException( glideException );
	}

	@Override
	public final boolean onResourceReady( Object obj, Object model, LoadTarget target, int dataSource, boolean isFirstResource )
	{
		Bitmap bitmap = (Bitmap) obj;
		int maxWidth = TextSpanUtils.screenWidth * 2;
		int maxHeight = TextSpanUtils.screenHeight * 2;
		Bitmap scaled;
		// Shrink to fit within twice the screen size, keeping the aspect ratio.
		if ( maxWidth <= 0 || maxHeight <= 0 || ( bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight ) ) {
			scaled = bitmap;
		} else {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			float aspectRatio = width / height;
			// For example, on a 1080×1920 screen the limits are 2160×3840. A 4000×3000 bitmap has
			// ratio 1.333, and 2160/3840 = 0.5625 is not larger, so the height becomes
			// round(2160/1.333) = 1620 and the result is 2160×1620.
			if ( ( (float) maxWidth ) / maxHeight > aspectRatio ) {
				maxWidth = Math.round( maxHeight * aspectRatio );
			} else {
				maxHeight = Math.round( maxWidth / aspectRatio );
			}
			scaled = Bitmap.createScaledBitmap( bitmap, maxWidth, maxHeight, true );
		}
		CleanupMainActivity cleanupMainActivity = this.activity;
		Paper paper = cleanupMainActivity.paper;
		TaskCallback callback = new TaskCallback( 18, this, bitmap, scaled, false );
		paper.getClass();
		// Thanks to the weak reference, the queued work does not keep the activity from being
		// garbage collected.
		WeakReference<CleanupMainActivity> reference = new WeakReference<>( cleanupMainActivity );
		paper.executor.execute( new DispatchRunnable( paper, reference, scaled, callback, 8 ) );
		return false;
	}
}
