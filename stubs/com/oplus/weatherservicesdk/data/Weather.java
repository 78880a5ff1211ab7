// Stands in for the device weather service SDK (com.oplus.weatherservicesdk, not served): a city and its
// observed weather, as the weather service reports them, and the weather of a place on a day.
package com.oplus.weatherservicesdk.data;

/**
 * Holds values only: the constructors set a city's code and name and a weather's temperature,
 * unit, code and description, and no code here sets the other fields, so their getters return
 * null.
 */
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

    /** The weather of a city, the place at its latitude and longitude, on one day (yyyy-MM-dd). */
    public static class DailyWeather {
        private final City city;
        private final double latitude;
        private final double longitude;
        private final String date;
        private final ObserveWeather weather;

        public DailyWeather(City city, double latitude, double longitude, String date, ObserveWeather weather) {
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
            this.date = date;
            this.weather = weather;
        }

        public City getCity() {
            return city;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getDate() {
            return date;
        }

        public ObserveWeather getWeather() {
            return weather;
        }
    }
}
