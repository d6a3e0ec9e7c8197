/*
 * Builds the parameter set for the mapping request. It adds the base class's parameters first,
 * then platform, OS version, app package and version, device model and brand, identifiers, carrier
 * codes, network type, language, time zone, user agent, SDK version, Play version and screen size.
 * Location fields are added only when the app's setting has its location switch at 1 and a
 * location is available.
 */
package com.mobvista.msdk.base.mapping.request;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.mobvista.msdk.base.common.net.BaseRequest;
import com.mobvista.msdk.base.common.net.RequestParams;
import com.mobvista.msdk.base.core.SdkController;
import com.mobvista.msdk.base.utils.DeviceUtils;
import com.mobvista.msdk.setting.AppSetting;
import com.mobvista.msdk.setting.SettingManager;

/**
 * Description: 请求Mapping的媒体配置参数
 */
public final class MappingRequest extends BaseRequest {


    public MappingRequest(Context context) {
        super(context);
    }

    @Override
    protected final void addParams(RequestParams params) {

        super.addParams(params);

        //广告系统涉及参数
        params.add("platform", "1");
        params.add("os_version", Build.VERSION.RELEASE);
        params.add("package_name", DeviceUtils.getPackageName(context));
        params.add("app_version_name", DeviceUtils.getVersionName(context));
        // Numeric results are joined with "" so that every parameter is sent as a string.
        params.add("app_version_code", DeviceUtils.getVersionCode(context) + "");
        params.add("orientation", DeviceUtils.getOrientation(context) + "");
        params.add("model", DeviceUtils.getModel());
        params.add("brand", DeviceUtils.getBrand());
        params.add("d3", DeviceUtils.getD3(context));
        params.add("d1", DeviceUtils.getD1(context));
        params.add("d2", DeviceUtils.getD2(context));
        params.add("gaid", DeviceUtils.getGaid());
        
        params.add("mnc", DeviceUtils.getMnc());
        
        params.add("mcc", DeviceUtils.getMcc());
        params.add("network_type", DeviceUtils.getNetworkType(context) + "");
        params.add("language", DeviceUtils.getLanguage(context));
        params.add("timezone", DeviceUtils.getTimeZone());
        params.add("useragent", DeviceUtils.getUserAgent());
        params.add("sdk_version", "MAL_8.0.2");
       
        params.add("gp_version", DeviceUtils.getGpVersion(context));
        // Sent as width by height, for example "1080x1920".
        params.add("screen_size", DeviceUtils.getScreenWidth(context) + "x" + DeviceUtils.getScreenHeight(context));

        //定位参数
        AppSetting setting = SettingManager.getInstance().getAppSetting(SdkController.getInstance().getAppId());
        if (setting != null && setting.getLocationSwitch() == 1) {
            Location location = SdkController.getInstance().getLocation();
            if (location != null) {
                // Latitude and longitude are sent as decimal text. gpst is the fix time in
                // milliseconds since the epoch, gps_accuracy is the accuracy in meters, and
                // gps_type is the provider name.
                params.add("lat", location.getLatitude() + "");
                params.add("lng", location.getLongitude() + "");
                params.add("gpst", location.getTime() + "");
                params.add("gps_accuracy", location.getAccuracy() + "");
                params.add("gps_type", location.getProvider());
            }
        }

    }
}
