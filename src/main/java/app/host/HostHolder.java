// Holds a screen's host activity for helpers that open dialogs on it
// (SafeUninstallContentBinding reads activity.hostHolder.host). app.activity.ActivityController,
// which ActivityInjector puts into the backup and safe-uninstall screens, is one.
package app.host;

import androidx.fragment.app.FragmentActivity;

public class HostHolder {
    public final FragmentActivity host;

    public HostHolder(FragmentActivity host) {
        this.host = host;
    }
}
