/*
 * Holds one lazily created PackageInfoLoaderFactory for the process; it is created and read under
 * a lock on INSTANCE, so concurrent first calls build it only once.
 */
package app.instant;

import android.content.Context;

public final class SharedPackageProvider {
    public static final SharedPackageProvider INSTANCE = new SharedPackageProvider();

    public PackageInfoLoaderFactory loaderFactory = null;

    public static PackageInfoLoaderFactory getInstance(Context context) {
        PackageInfoLoaderFactory packageInfoLoaderFactory;
        synchronized (INSTANCE) {
            if (INSTANCE.loaderFactory == null) {
                // The application context is stored, so the shared factory does not hold the
                // caller's context. The caller's context is used only when the application context
                // is null, and later calls ignore their argument.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                INSTANCE.loaderFactory = new PackageInfoLoaderFactory(applicationContext);
            }
            packageInfoLoaderFactory = INSTANCE.loaderFactory;
        }
        return packageInfoLoaderFactory;
    }
}
