/*
 * Holds remote-config defaults and a preference key for the free-quota reset time, defaulting to
 * 0L. It also holds five Lazy config values, each built from a ConfigLoader with its own index
 * from 0 to 4. getConfig reads the first one, building it on first access, and casts it to
 * ConfigValues.
 */
package com.valnotix.livedewarp.system;

import kotlin.Lazy;

import pages.DefaultsProvider;

import prefs.PreferenceKey;

public abstract class RemoteConfigs {

    public static final DefaultsProvider defaultsProvider = new DefaultsProvider(1);

    public static final PreferenceKey freeQuotaResetMillis = new PreferenceKey("KEY_FREE_QUOTA_RESET_MILLIS", 2, 0L);
    public static final Lazy config = dk.V_2.h(new ConfigLoader(0));
    public static final Lazy configSecondary = dk.V_2.h(new ConfigLoader(1));
    public static final Lazy configTertiary = dk.V_2.h(new ConfigLoader(2));
    public static final Lazy configQuaternary = dk.V_2.h(new ConfigLoader(3));
    public static final Lazy configQuinary = dk.V_2.h(new ConfigLoader(4));

    public static ConfigValues getConfig() {
        return (ConfigValues) config.getValue();
    }
}
