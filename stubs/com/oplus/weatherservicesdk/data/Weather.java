// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): a city and its
// observed weather, as the weather service reports them.
package com.oplus.weatherservicesdk.data;

public class Weather {

    public static class City {
        private String cityCode;
        private String cityName;
        private String provinceName;
        private String timeZone;
        private String timeZoneName;

        public City(String cityCode, String cityName) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }
    }

    public static class ObserveWeather {
        private String temp;
        private String tempUnit;
        private Integer weatherCode;
        private String weatherDesc;
        private String humidity;
        private Integer uvIndex;
        private String visibility;
        private Integer windDegree;
        private String windDirect;
        private String windPower;
        private String link;

        public ObserveWeather(String temp, String tempUnit, Integer weatherCode, String weatherDesc) {
            this.temp = temp;
            this.tempUnit = tempUnit;
            this.weatherCode = weatherCode;
            this.weatherDesc = weatherDesc;
        }

        public String getTemp() {
            return temp;
        }

        public String getTempUnit() {
            return tempUnit;
        }

        public Integer getWeatherCode() {
            return weatherCode;
        }

        public String getWeatherDesc() {
            return weatherDesc;
        }

        public String getHumidity() {
            return humidity;
        }

        public Integer getUvIndex() {
            return uvIndex;
        }

        public String getVisibility() {
            return visibility;
        }

        public Integer getWindDegree() {
            return windDegree;
        }

        public String getWindDirect() {
            return windDirect;
        }

        public String getWindPower() {
            return windPower;
        }

        public String getLink() {
            return link;
        }
    }
}
