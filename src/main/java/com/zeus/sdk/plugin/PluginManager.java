/*
 * Fills a map from plugin type number to plugin name out of the properties asset, replacing what
 * was there on each init. AresAdSdk checks type 2 there to decide whether ads are present.
 */
package com.zeus.sdk.plugin;

import android.content.Context;

import com.zeus.sdk.config.GameConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugins this build includes, listed in the asset ares_plugin_config.properties as
 * type=name.
 */
public class PluginManager {

    public static final int PLUGIN_TYPE_AD = 2;

    private static PluginManager instance;

    private final Map<Integer, String> plugins = new HashMap<>();

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void init(Context context) {
        plugins.clear();
        for (Map.Entry<String, String> entry : GameConfig.loadProperties(context, "ares_plugin_config.properties").entrySet()) {
            // Each key must be an integer, e.g. 2=ad gives type 2; any other key makes
            // Integer.valueOf throw.
            plugins.put(Integer.valueOf(entry.getKey()), entry.getValue());
        }
    }

    public Map<Integer, String> getPlugins() {
        return plugins;
    }
}
