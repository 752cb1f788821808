package com.valnotix.livedewarp;

import app.api.ApiClient;
import app.common.PreferenceStore;
import app.file.FileUtils;
import app.init.InjectableApplication;
import app.init.UncaughtHandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valnotix.livedewarp.service.ShareLinkConfigManager;
import com.valnotix.livedewarp.system.Analytics2;

import com.dordavel.com.google.android.exoplayer2.source.ads.SwitchTaskRunnable;

/**
 * The program's Application. It opens the app's preferences and sets the crash handler, then
 * starts the fundamental components (analytics, receivers, silent migrations, and the
 * post-migration components once no required migration is left).
 */
public final class Application extends InjectableApplication {

    @Override
    public void onCreate() {
        startContentProviders();
        super.onCreate();
        state = 1;
        PreferenceStore.init(this);
        // The app's files (books, database) live in its private storage.
        FileUtils.baseDirectory = getFilesDir();
        // What screens hand each other through files (export options, page lists) is kept there too.
        app.storage.ImportUtils.INSTANCE.setBaseDir(getFilesDir());
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(0));
        // The screens' system bars follow the dark-mode setting (the camera and the start guide edge to edge).
        registerActivityLifecycleCallbacks(new app.actions3.ThemeLifecycleCallbacks());
        // Firebase events (the start-up "stat" event first) go through Analytics2.
        Analytics2.firebase = FirebaseAnalytics.getInstance(this);
        // The server API client (share links, tickets) is set up once per process.
        ApiClient.INSTANCE.initialize(getApplicationContext());
        // Send to PC keeps its device registration in its own preferences.
        app.compose2.LorleFenManager.INSTANCE.init(this);
        // Remote switches (the share-link service's availability and API version) apply once fetched; a failure
        // keeps the defaults and never stops the start.
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.fetchAndActivate().addOnCompleteListener(task ->
                    ShareLinkConfigManager.INSTANCE.applyRemoteConfig(remoteConfig));
        } catch (RuntimeException e) {
            android.util.Log.w("Application", "remote config unavailable", e);
        }
        // "fundamental components initialization"
        new SwitchTaskRunnable(this, 19).run();
        state = 2;
    }

    /**
     * Android creates the manifest's content providers (Firebase's and androidx.startup's
     * initializers among them) before onCreate; a host that creates them only when first asked
     * for (Robolectric) gets them asked for here. Where they exist already, this changes nothing.
     */
    private void startContentProviders() {
        try {
            android.content.pm.ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            if (providers == null) return;
            for (android.content.pm.ProviderInfo provider : providers) {
                // ML Kit's context is process-wide and set up only once: a host that runs several
                // starts in one process (Robolectric, one per test) has it from the first start.
                if (provider.name.equals(com.google.mlkit.common.internal.MlKitInitProvider.class.getName())
                        && mlKitContextExists()) continue;
                android.content.ContentProviderClient client =
                        getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
                if (client != null) client.close();
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean mlKitContextExists() {
        try {
            com.google.mlkit.common.sdkinternal.MlKitContext.getInstance();
            return true;
        } catch (IllegalStateException notYet) {
            return false;
        }
    }
}
