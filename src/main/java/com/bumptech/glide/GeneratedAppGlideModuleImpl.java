package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valnotix.livedewarp.system.glide.ScanAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module entry that Glide's annotation processor would generate (there is no
 * processor in this build): Glide finds this class by name at its first use and hands its options
 * and registry to ScanAppGlideModule.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ScanAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ScanAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
