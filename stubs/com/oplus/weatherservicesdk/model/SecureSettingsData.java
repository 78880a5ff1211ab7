// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): the weather app's
// location setting.
package com.oplus.weatherservicesdk.model;

public class SecureSettingsData {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
