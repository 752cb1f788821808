// The binding the cleanup module's mapper creates for cleanup_activity_main (app.cleanup.binding.CleanupHolder).
package databinding;

import android.view.View;

import app.cleanup.binding.CleanupHolder;

public class CleanupActivityMainBindingImpl extends CleanupHolder {
    public CleanupActivityMainBindingImpl(View view) {
        super(view);
    }
}
