/*
 * Checks that MappingRequest.addParams adds location fields only when the app's AppSetting has a
 * location switch of 1 and a last-known location exists. It also fixes the order and values of the
 * other fields in the Robolectric environment.
 */
package com.mobvista.msdk.base.mapping.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mobvista.msdk.base.common.net.RequestParams;
import com.mobvista.msdk.base.core.SdkController;
import com.mobvista.msdk.setting.AppSetting;
import com.mobvista.msdk.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MappingRequestTest {

    @Test
    public void locationIsSentOnlyWhenAllowedAndKnown() {
        Context context = RuntimeEnvironment.getApplication();
        // The id "app-7" feeds both the app_id field and the SettingManager lookup that gates
        // location.
        SdkController.getInstance().init(context, "app-7");
        // Location must be left out in three cases in turn: no AppSetting saved, switch left at 0,
        // switch 1 but no known location.
        assertFalse(sent(context).contains("lat="));
        AppSetting setting = new AppSetting();
        SettingManager.saveAppSetting("app-7", setting);
        assertFalse(sent(context).contains("lat="));
        // This is the object saved above, so the change is visible through SettingManager without
        // saving again.
        setting.setLocationSwitch(1);
        assertFalse(sent(context).contains("lat="));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        location.setTime(1700000000000L);
        location.setAccuracy(12f);
        // simulateLocation makes this fix the GPS provider's last known location, which
        // SdkController.getLocation picks up first.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        String sent = sent(context);
        // The expected values (os_version 15, the package name, network type 0, 320x470 screen)
        // are what this Robolectric environment reports.
        assertTrue(sent.startsWith("app_id=app-7&platform=1&os_version=15&package_name=com.mobvista.msdk&"));
        assertTrue(sent.contains("&network_type=0&") && sent.contains("&screen_size=320x470&"));
        // Location fields come last in this order; gpst carries the fix time set above, and
        // gps_accuracy is the float printed as 12.0.
        assertTrue(sent.endsWith("&lat=31.25&lng=121.5&gpst=1700000000000&gps_accuracy=12.0&gps_type=gps"));
    }

    /**
     * Runs addParams on a fresh RequestParams with no network call and returns the encoded body.
     */
    private static String sent(Context context) {
        RequestParams params = new RequestParams();
        new MappingRequest(context).addParams(params);
        return params.toString();
    }
}
