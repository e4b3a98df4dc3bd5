/*
 * A static map keeps each set value for the whole process, until it is set to null.
 */
package com.appbrain;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppBrain ad SDK, which no registry here serves: only its remote settings,
 * held in memory. Nothing in the app sets a value; only a test's own call does.
 */
public final class AppBrain {
    private static final Settings SETTINGS = new Settings();

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static final class Settings {
        private final Map<String, String> values = new HashMap<String, String>();

        /** The value set for key, else defaultValue. */
        public String get(String key, String defaultValue) {
            String value = values.get(key);
            return value == null ? defaultValue : value;
        }

        /** A null value takes the setting back. */
        public void set(String key, String value) {
            values.put(key, value);
        }
    }
}
