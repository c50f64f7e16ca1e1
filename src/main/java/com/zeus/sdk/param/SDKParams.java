/*
 * Read-only view of the developer config map; a null map behaves as empty.
 */
package com.zeus.sdk.param;

import java.util.Map;

/**
 * The developer config's keys and values.
 */
public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params != null && params.containsKey(key);
    }

    public String getString(String key) {
        return contains(key) ? params.get(key) : null;
    }

    public int getInt(String key) {
        // Needs the key present with a whole-number value, else it throws; surrounding spaces are
        // trimmed, so " 42 " gives 42.
        return Integer.parseInt(getString(key).trim());
    }
}
