/*
 * Supplies Lottie with the font for text layers: fetchFont returns the platform default typeface
 * whatever family is requested.
 */
package app.onboarding.ui;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class FontAssetDelegateImpl extends FontAssetDelegate {

    public final int id;

    public FontAssetDelegateImpl(int id) {
        this.id = id;
    }

    @Override // com.airbnb.lottie.FontAssetDelegate
    public final Typeface fetchFont(String fontFamily) {
        // Both branches return Typeface.DEFAULT, so the id given at construction does not change
        // the result.
        switch (this.id) {
            case 0: {
                Typeface typeface = Typeface.DEFAULT;
                return typeface;
            }
            default: {
                Typeface typeface = Typeface.DEFAULT;
                return typeface;
            }
        }
    }
}
