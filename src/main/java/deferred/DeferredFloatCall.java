// A fine image rotation queued until the crop view is laid out (kind 5): replays setImageRotation.
package deferred;

import com.valnotix.elvedex.crop.widget.CropView;

public final class DeferredFloatCall implements Runnable {
    private final CropView view;
    private final float value;
    private final int kind;

    public DeferredFloatCall(CropView view, float value, int kind) {
        this.view = view;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setImageRotation(value);
    }
}
