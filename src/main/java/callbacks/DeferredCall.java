// A crop-ratio change queued until the crop view is laid out (kind 7): replays setCropRatioMode.
package callbacks;

import com.valnotix.elvedex.crop.widget.CropView;

public final class DeferredCall implements Runnable {
    private final CropView view;
    private final int mode;
    private final int kind;
    private final String ratioName;

    public DeferredCall(CropView view, int mode, int kind, String ratioName) {
        this.view = view;
        this.mode = mode;
        this.kind = kind;
        this.ratioName = ratioName;
    }

    @Override
    public void run() {
        view.setCropRatioMode(mode, ratioName);
    }
}
