/*
 * Callback for a navigation click, receiving an int and the View.
 */
package app.callback;

import android.view.View;

public interface ClickListener {
    void onNavigationClick(int which, View v);
}
