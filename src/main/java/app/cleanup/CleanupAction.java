/*
 * Runs one of two follow-ups for the cleanup screen, chosen by the action code. Code 0 returns the
 * source and target URIs to the caller and closes the screen. Any other code ends the processing
 * state, resets the bar colors and shows a short toast.
 */
package app.cleanup;

import android.content.Intent;
import android.widget.Toast;

import app.view.UiUtils;

import com.valnotix.elvedex.cleanup.CleanupMainActivity;

public final class CleanupAction implements Runnable
{
	public final int action;
	public final CleanupMainActivity activity;

	public CleanupAction( CleanupMainActivity cleanupMainActivity, int action )
	{
		this.action = action;
		this.activity = cleanupMainActivity;
	}

	@Override
	public final void run()
	{
		int action = this.action;
		CleanupMainActivity cleanupMainActivity = this.activity;
		switch ( action ) {
			case 0:
				int flags = CleanupMainActivity.flags;
				cleanupMainActivity.getClass();
				Intent intent = new Intent();
				intent.putExtra( "KEY_SOURCE_URI", cleanupMainActivity.binding.sourceUri );
				intent.putExtra( "KEY_TARGET_URI", cleanupMainActivity.binding.targetUri );
				// -1 is Activity.RESULT_OK, so the caller receives both URIs as a successful
				// result.
				cleanupMainActivity.setResult( -1, intent );
				cleanupMainActivity.finish();
				return;
			default:
				// Any code other than 0 lands here. The toast duration 0 is Toast.LENGTH_SHORT.
				cleanupMainActivity.binding.setProcessing( false );
				UiUtils.setStatusBarColor2( cleanupMainActivity, 0 );
				UiUtils.setNavigationBarColor2( cleanupMainActivity, 0 );
				Toast.makeText( cleanupMainActivity, 2132017633, 0 ).show();
				return;
		}
	}
}
