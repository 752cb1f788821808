package app.translate.binding.compat;

import android.content.Context;
import android.view.View;

/** A Preference whose click entry point is named A(View) as the decompiled code calls it. */
public class Preference extends androidx.preference.Preference {
    public Preference(Context context) {
        super(context);
    }

    public void A(View view) {
        performClick(view);
    }
}
