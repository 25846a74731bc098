/*
 * Process-wide holder for the current calendar config and weather data, created lazily through a
 * static holder class and owning a single-thread executor.
 */
package com.hy.mainui.cache;

import com.elvedex.caiyundata.responses.weather.WeatherData;
import calendar.CalendarConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataCache {
	public static DataCache getInstance(){
		return SingletonHolder.instance;
	}
	public CalendarConfig getData() {
		return data;
	}

	public WeatherData getWeather() {
		return weather;
	}

	public void refresh(){
		warmExecutor();
	}
	public void setData(CalendarConfig data) {
		this.data = data;
		executor.execute(new Runnable() {
			@Override
			public void run() {
			}
		});

	}
	public void setWeather(WeatherData weather) {
		this.weather = weather;
	}

	private CalendarConfig data;
 	private WeatherData weather;
	private DataCache() {
		// One worker thread, so tasks submitted here run one at a time in submission order.
		executor = Executors.newSingleThreadExecutor();
	}

	//预热线程池
	private void warmExecutor(){
		executor.execute(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	private  ExecutorService executor;
	/**
	 * The JVM initializes this class on the first getInstance call, creating the instance exactly
	 * once without explicit locking.
	 */
	private static class SingletonHolder {
		public static DataCache instance = new DataCache();
	}
}
