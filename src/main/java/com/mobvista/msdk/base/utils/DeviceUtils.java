/*
 * Static readers of app, device, network and locale details for request fields. Reads that can
 * fail or lack a permission go through orEmpty, which turns a null result or any exception into
 * "", while getVersionCode and getNetworkType return -1 instead. The other readers call the
 * platform directly with no fallback.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Description: app and device details; "" (or -1) where the device or a permission gives nothing
 */
public final class DeviceUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        // A manifest without versionName gives null, which orEmpty turns into "".
        return orEmpty(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    }

    public static int getVersionCode(Context context) {
        try {
            // A failed package lookup, such as NameNotFoundException, lands in the catch and
            // yields -1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getOrientation(Context context) {
        // Returns Configuration constants: 1 for portrait, 2 for landscape, 0 when undefined.
        return context.getResources().getConfiguration().orientation;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    // d1: telephony device id, d2: ANDROID_ID, d3: Wi-Fi MAC address
    public static String getD1(Context context) {
        // Without the phone-state permission getDeviceId throws, and devices with no telephony id
        // return null; both give "".
        return orEmpty(() -> ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
    }

    public static String getD2(Context context) {
        return orEmpty(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getD3(Context context) {
        // A null Wi-Fi service or connection info throws inside the lambda, giving "".
        return orEmpty(() -> ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
    }

    // Google Play services isn't here: no advertising id
    public static String getGaid() {
        return "";
    }

    public static String getMcc() {
        int mcc = Resources.getSystem().getConfiguration().mcc;
        // An mcc of 0 means the configuration has none, such as with no SIM, and is sent as "";
        // mcc 234 gives "234".
        return mcc == 0 ? "" : mcc + "";
    }

    public static String getMnc() {
        int mnc = Resources.getSystem().getConfiguration().mnc;
        // 0 means undefined, so the platform reports a real zero MNC as Configuration.MNC_ZERO,
        // which is mapped back to "0"; mnc 15 gives "15".
        return mnc == 0 ? "" : mnc == Configuration.MNC_ZERO ? "0" : mnc + "";
    }

    public static int getNetworkType(Context context) {
        try {
            // With no active network getActiveNetworkInfo returns null and the NPE yields -1;
            // otherwise a ConnectivityManager TYPE_ constant, e.g. 0 for mobile, 1 for Wi-Fi.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType();
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getLanguage(Context context) {
        // Language code of the app's current configuration locale, e.g. "en".
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getTimeZone() {
        // Passing daylight=false gives the standard-time short name even while daylight saving is
        // in effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getUserAgent() {
        // Empty when the http.agent property is unset.
        return System.getProperty("http.agent", "");
    }

    public static String getGpVersion(Context context) {
        // versionName of package com.android.vending; "" when that package is absent or has no
        // versionName.
        return orEmpty(() -> context.getPackageManager().getPackageInfo("com.android.vending", 0).versionName);
    }

    public static int getScreenWidth(Context context) {
        // Width and height come from the current display metrics, so they swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Taking a Callable lets lambdas that throw checked exceptions such as NameNotFoundException
     * be passed; any Exception, SecurityException included, becomes "".
     */
    private static String orEmpty(Callable<String> read) {
        try {
            String value = read.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
