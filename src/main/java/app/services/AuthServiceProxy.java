/*
 * Binder-backed auth proxy that passes its binder and interface descriptor to `zba`.
 */
package app.services;

import android.os.IBinder;

import com.google.android.gms.internal.auth_api.zba;

public final class AuthServiceProxy extends zba
{
    public AuthServiceProxy(final IBinder binder, final String descriptor) {
        super(binder, descriptor);
    }
}
