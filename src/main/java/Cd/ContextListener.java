// The crop screen's ContextAvailableInjector (inject on context available, kind 18 = CropMainActivity).
// ActivityInjector keeps the crop screen's injected loggers as plain holders, so they are handed
// to the activity's typed fields here.
package Cd;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.valnotix.elvedex.cleanup.ContextAvailableInjector;
import com.valnotix.elvedex.crop.CropMainActivity;

import fb.Analytics;

public class ContextListener extends ContextAvailableInjector {
    public ContextListener(AppCompatActivity activity, int kind) {
        super(activity, kind);
    }

    @Override
    public void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        if (activity instanceof CropMainActivity) {
            CropMainActivity crop = (CropMainActivity) activity;
            if (crop.tracker == null) crop.tracker = new Analytics();
            if (crop.backTracker == null) crop.backTracker = new Analytics();
            if (crop.importTracker == null) crop.importTracker = new Analytics();
        }
    }
}
