// Stand-in for the React Native runtime (its bridge and JS engine are native libraries that do not
// load on a plain JVM): makes the maps sent to JS; toString gives their entries as JSON text.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    private static class JavaOnlyMap implements WritableMap {
        private final Map<String, Object> entries = new LinkedHashMap<>();

        @Override
        public void putString(String key, String value) {
            entries.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            entries.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            entries.put(key, value);
        }

        @Override
        public String toString() {
            return new JSONObject(entries).toString();
        }
    }
}
