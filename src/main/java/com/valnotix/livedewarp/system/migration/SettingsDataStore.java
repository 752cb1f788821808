// Missing class written from its callers (settings screens): the preference data store of the settings pages; settings keys that the camera and the app read under their own KEY_ names are stored there.
package com.valnotix.livedewarp.system.migration;

import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

import java.util.Set;

public final class SettingsDataStore extends PreferenceDataStore {
    public final SharedPreferences backend;

    public SettingsDataStore(SharedPreferences preferences) {
        this.backend = preferences;
    }

    // index-coded choices: the camera reads the position of the value in its list
    private static final String[] RESOLUTIONS = {"low", "medium", "high"};
    private static final String[] DIRECTIONS = {"portrait", "landscape", "auto"};
    private static final String[] DARK_MODES = {"off", "on", "system"};

    private static String booleanKey(String key) {
        switch (key) {
            case "settings_camera_haptic":
                return "KEY_SETTINGS_HAPTIC";
            case "settings_camera_auto_save_gallery":
                return "KEY_SETTINGS_AUTO_SAVE_TO_GALLERY";
            case "settings_advanced_explicit_focus":
                return "KEY_SETTINGS_AUTOFOCUS_BEFORE_SCANNING";
            case "settings_advanced_preview_touch_scan":
                return "KEY_SETTINGS_TOUCH_SCAN";
            case "settings_advanced_show_scan_guide":
                return "KEY_USE_SCAN_GUIDE";
            case "settings_advanced_camera_api":
                return "KEY_SUPPORT_API2";
            case "settings_secure_use_bio_auth":
                return "KEY_IS_USE_BIO_AUTHENTIFICATION";
            default:
                return key;
        }
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = backend.edit();
        switch (key) {
            case "settings_camera_two_pages_order":
                editor.putBoolean("KEY_TWO_PAGES_ORDER_LTR", "left_first".equals(value));
                break;
            case "settings_camera_lens":
                editor.putString("KEY_SETTINGS_CAMERA_LENS", value == null ? null : value.toUpperCase(java.util.Locale.ROOT));
                break;
            case "settings_camera_scan_resolution":
                editor.putInt("KEY_SETTINGS_SCAN_RESOLUTION", Math.max(0, indexOf(RESOLUTIONS, value)));
                break;
            case "settings_camera_rotation":
                editor.putInt("KEY_SETTINGS_SCAN_DIRECTION", Math.max(0, indexOf(DIRECTIONS, value)));
                break;
            case "settings_application_dark_mode":
                editor.putInt("KEY_SETTINGS_UI_DARK_MODE", Math.max(0, indexOf(DARK_MODES, value)));
                break;
            default:
                editor.putString(key, value);
                break;
        }
        editor.apply();
    }

    @Override
    public String getString(String key, String defValue) {
        switch (key) {
            case "settings_camera_two_pages_order":
                if (!backend.contains("KEY_TWO_PAGES_ORDER_LTR")) {
                    return defValue;
                }
                return backend.getBoolean("KEY_TWO_PAGES_ORDER_LTR", true) ? "left_first" : "right_first";
            case "settings_camera_lens": {
                String lens = backend.getString("KEY_SETTINGS_CAMERA_LENS", null);
                return lens == null ? defValue : lens.toLowerCase(java.util.Locale.ROOT);
            }
            case "settings_camera_scan_resolution":
                return stored("KEY_SETTINGS_SCAN_RESOLUTION", RESOLUTIONS, defValue);
            case "settings_camera_rotation":
                return stored("KEY_SETTINGS_SCAN_DIRECTION", DIRECTIONS, defValue);
            case "settings_application_dark_mode":
                return stored("KEY_SETTINGS_UI_DARK_MODE", DARK_MODES, defValue);
            default:
                return backend.getString(key, defValue);
        }
    }

    private String stored(String prefKey, String[] values, String defValue) {
        if (!backend.contains(prefKey)) {
            return defValue;
        }
        int index = backend.getInt(prefKey, 0);
        return index >= 0 && index < values.length ? values[index] : defValue;
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        backend.edit().putStringSet(key, values).apply();
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return backend.getStringSet(key, defValues);
    }

    @Override
    public void putInt(String key, int value) {
        backend.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return backend.getInt(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        backend.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return backend.getLong(key, defValue);
    }

    @Override
    public void putFloat(String key, float value) {
        backend.edit().putFloat(key, value).apply();
    }

    @Override
    public float getFloat(String key, float defValue) {
        return backend.getFloat(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        backend.edit().putBoolean(booleanKey(key), value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return backend.getBoolean(booleanKey(key), defValue);
    }
}
