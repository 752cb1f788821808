// Stand-in for the performance-monitoring SDK's Dagger module (library internal, not part of this
// build): it holds the four dependencies its providers (DelegatingFactory kinds 0 to 3) hand out.
package app.messaging;

import app.analytics.AmplitudeLogger;
import app.async.AsyncExecutor;
import app.lockfolder.SettingsLockFolderAmplitudeLogger;

public final class AppEvent {
    public AsyncExecutor asyncExecutor;
    public SettingsLockFolderAmplitudeLogger settingsLogger;
    public AmplitudeLogger amplitudeLogger;
    public AmplitudeLogger secondaryLogger;
}
