// The crop screen's injected event logger (CropMainActivity.tracker / backTracker / importTracker):
// log(source) records a tap on the crop screen as a "gesture" event (app.premium3.EduPromoAuth).
package fb;

import app.premium3.EduPromoAuth;

public final class Analytics {
    public static void log(String source) {
        EduPromoAuth.logCropGesture(source);
    }
}
