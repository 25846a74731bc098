package com.elvedex.caiyundata.responses.weather;

/** The weather of a city as DataCache keeps it. */
public class WeatherData {
}
