/*
 * A no-argument function that, each time it is invoked, registers an activity-result entry under
 * the key send_to_pc_guide and launches it at once with Unit. The LorleFenGuideContract receives
 * the activity, the dark-mode flag, the source and both callbacks. The result callback is an
 * ImportImageConsumer built with 2.
 */
package app.actions3;

import app.listeners2.ImportImageConsumer;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

public final class SendToPcGuideLauncher implements app.functions.Function0 {
    public final FragmentActivity activity;
    public final boolean isDarkMode;
    public final String source;
    public final app.functions.Function1 onSuccess;
    public final app.functions.Function1 onFailure;

    public SendToPcGuideLauncher(FragmentActivity activity, boolean isDarkMode, String source, app.functions.Function1 onSuccess, app.functions.Function1 onFailure) {
        this.activity = activity;
        this.isDarkMode = isDarkMode;
        this.source = source;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.activity;
        // This register overload takes no lifecycle owner, so it can be called at any point in the
        // activity's life rather than only before it starts.
        ActivityResultLauncher dragUpdateListener = activity.getActivityResultRegistry().register(
                "send_to_pc_guide", new LorleFenGuideContract(activity, this.isDarkMode, this.source, this.onSuccess, this.onFailure), new ImportImageConsumer(2));
        dragUpdateListener.launch(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
