// A binding that handles its views' clicks by command number (the data-binding
// "OnClickListener" callback); app.clicks.ClickCallback2 forwards a view's click to it.
package app.listeners;

import android.view.View;

public interface ClickHandler {
    void onClick(int cmd, View v);
}
