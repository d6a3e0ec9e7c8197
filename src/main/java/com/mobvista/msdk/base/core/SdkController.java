/*
 * Process-wide singleton holding the application Context and app id given to init; BaseRequest
 * reads the id for app_id. Before init, getAppId returns null and getLocation returns null,
 * because the null context throws inside its try block.
 */
package com.mobvista.msdk.base.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Description: the SDK's start, called once by the host app
 */
public final class SdkController {

    private static final SdkController instance = new SdkController();
    private Context context;
    private String appId;

    public static SdkController getInstance() {
        return instance;
    }

    public final void init(Context context, String appId) {
        // Keeps the application context, not the one passed in, so a passed Activity is not
        // retained.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public final String getAppId() {
        return appId;
    }

    public final Location getLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Prefers the last GPS fix and falls back to the network provider; no fix from either,
            // or a missing location permission, gives null.
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
