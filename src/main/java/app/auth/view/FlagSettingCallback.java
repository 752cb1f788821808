/*
 * Stores the flag passed to a() in the shared static AppUtils.enabled field.
 */
package app.auth.view;

import app.util3.AppUtils;

public final class FlagSettingCallback implements com.google.android.gms.common.api.internal.b_2 {

    @Override
    public final void a(boolean enabled) {
        AppUtils.enabled = enabled;
    }
}
