/*
 * Binder interface with two methods that each receive a `Status` result.
 */
package app.services;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface
{
    void onResult(final Status status);

    void zbc(final Status status);
}
