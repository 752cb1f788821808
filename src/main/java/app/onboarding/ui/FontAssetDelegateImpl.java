package app.onboarding.ui;

import android.graphics.Typeface;

import app.lottie.FontAssetDelegate;

public final class FontAssetDelegateImpl extends FontAssetDelegate {

    public final int id;

    /**
     * id only chooses which branch of a() runs.
     */
    public FontAssetDelegateImpl(int id) {
        this.id = id;
    }

    @Override // app.lottie.FontAssetDelegate
    public final void a() {
        switch (this.id) {
            case 0: {
                Typeface typeface = Typeface.DEFAULT;
                return;
            }
            default: {
                Typeface typeface = Typeface.DEFAULT;
                return;
            }
        }
    }
}
