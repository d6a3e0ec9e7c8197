/*
 * Per-app settings holder with one int switch starting at 0; MappingRequestTest sees location sent
 * only after it is set to 1.
 */
package com.mobvista.msdk.setting;

public final class AppSetting {

    /**
     * 1 = send the location.
     */
    private int locationSwitch;

    public final int getLocationSwitch() {
        return locationSwitch;
    }

    public final void setLocationSwitch(int locationSwitch) {
        this.locationSwitch = locationSwitch;
    }
}
