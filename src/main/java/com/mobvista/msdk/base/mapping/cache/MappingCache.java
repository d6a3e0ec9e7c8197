/*
 * Lazily created singleton storing the latest mapping JSON string under key "mapping" in the
 * private preferences file mv_mapping.
 */
package com.mobvista.msdk.base.mapping.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: the last mapping json, in SharedPreferences
 */
public final class MappingCache {

    private static MappingCache instance = null;
    private final SharedPreferences preferences;

    private MappingCache(Context context) {
        preferences = context.getSharedPreferences("mv_mapping", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's Context is used; later calls ignore their argument.
     */
    public static synchronized MappingCache getInstance(Context context) {
        if (instance == null) {
            instance = new MappingCache(context);
        }
        return instance;
    }

    public final void save(String json) {
        // apply writes in the background; each save replaces the previous JSON.
        preferences.edit().putString("mapping", json).apply();
    }
}
