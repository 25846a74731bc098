/*
 * DailyForecast keeps only its date text, with no parsing or checks. When built with no arguments,
 * getDate returns null.
 */
package com.elvedex.caiyundata.responses.weather;

/** The weather service's answer. */
public class WeatherResponse {

    /** One forecast day. */
    public static class DailyForecast {
        /** "yyyy-MM-dd" (or a longer ISO date starting with it). */
        private String date;

        public DailyForecast() {
        }

        public DailyForecast(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }
    }
}
