/*
 * Receives an action id together with the view it applies to.
 */
package listeners;

import android.view.View;

public interface ViewActionHandler {
    void onAction(int actionId, View v);
}
