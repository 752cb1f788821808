// A view click listener that forwards to its binding's ClickHandler with a fixed
// command number.
package app.clicks;

import android.view.View;

import app.listeners.ClickHandler;

public final class ClickCallback2 implements View.OnClickListener {
    public final ClickHandler handler;
    public final int cmd;

    public ClickCallback2(ClickHandler handler, int cmd) {
        this.handler = handler;
        this.cmd = cmd;
    }

    @Override
    public void onClick(View v) {
        handler.onClick(cmd, v);
    }
}
