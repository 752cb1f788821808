/*
 * Wraps a Context for PackageManager queries. It looks up application and package info, checks
 * whether the current Binder caller is an instant app, and, as an AdvertisingIdsContinuation,
 * builds a StreamLoaderAdapter over the registry's Integer-to-InputStream loader.
 */
package app.instant;

import loader.AdvertisingIdsContinuation;
import loader.CancelLogContinuation;
import loader.StreamLoaderAdapter;
import loader.TextFieldValue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.io.InputStream;

public final class PackageInfoLoaderFactory implements AdvertisingIdsContinuation {

    public final Context context;

    public PackageInfoLoaderFactory(Context context) {
        this.context = context;
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager's order;
     * NameNotFoundException passes through to the caller.
     */
    public final ApplicationInfo getApplicationInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * A call from this process's own uid is answered by DisplayMode.isInstantApp. Other callers
     * are resolved to a package name, and a uid with no name counts as not instant.
     */
    public final boolean isCallerInstantApp() {
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context = this.context;
        if (callingUid == myUid) {
            return DisplayMode.isInstantApp(context);
        }
        String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (nameForUid != null) {
            return context.getPackageManager().isInstantApp(nameForUid);
        }
        return false;
    }

    @Override
    public final CancelLogContinuation build(TextFieldValue registry) {
        return new StreamLoaderAdapter(this.context, registry.build(Integer.class, InputStream.class));
    }
}
