// Click listener that hands a click to its binding's ClickCallback with the listener's id.
package app.callback;

import android.view.View;

public final class ClickCallbackListener implements View.OnClickListener {
    private final ClickCallback callback;
    private final int id;

    public ClickCallbackListener(ClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        callback.onGuideClick(id, view);
    }
}
