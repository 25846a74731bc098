/*
 * A process-wide, lazily loaded in-memory copy of the saved cities, the current city id and the
 * last fix time, mirrored to SharedPreferences. Every public method is synchronized and first
 * calls ensureLoaded, so the first use reads the file in. saveCity changes the memory copy, then
 * writes all three values back together. Until an application context exists, prefs() returns null
 * and nothing is read or written. Loading is then retried on every call, because loaded stays
 * false.
 */
package com.elvedex.caiyundata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvedex.city.City;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.state.AppGlobals;

/**
 * The saved-city store (also reached as CaiyunDataManager): the saved cities, the current city id
 * and the time of the last saved location fix, kept in the SharedPreferences file "HY_CITY_STORE"
 * so they survive restarts of the app.
 */
public class CaiyunData {
    /**
     * These names identify data already on disk; changing any of them makes saved cities
     * unreadable.
     */
    static final String PREFS = "HY_CITY_STORE";
    static final String KEY_CITIES = "cities";
    static final String KEY_CITY_ID = "city_id";
    static final String KEY_LOCATION_TIME = "location_time";

    private static final CaiyunData INSTANCE = new CaiyunData();

    /** When set, the next location fix becomes the current city even if one is already current. */
    public boolean forceAddLocation = false;

    private final Gson gson = new Gson();
    private final List<City> cities = new ArrayList<>();
    private String cityId;
    private long locationTime;
    /**
     * Gates ensureLoaded. It is set only after a SharedPreferences file was actually obtained.
     */
    private boolean loaded;

    protected CaiyunData() {
    }

    public static CaiyunData getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        try {
            return AppGlobals.INSTANCE.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (Exception e) {
            // No application yet: the store is empty and keeps nothing.
            return null;
        }
    }

    /** Reloads what was saved. */
    public synchronized void refresh() {
        // Memory is reset before the file is read, so a reload never mixes old entries with the
        // file's. A missing or unreadable cities entry then leaves an empty list.
        cities.clear();
        cityId = null;
        locationTime = 0;
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        loaded = true;
        String json = sp.getString(KEY_CITIES, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the List<City> element type, so Gson
                // builds City objects rather than generic maps.
                List<City> read = gson.fromJson(json, new TypeToken<List<City>>() { }.getType());
                if (read != null) {
                    cities.addAll(read);
                }
            } catch (Exception e) {
                // Bad JSON is logged and skipped; the city id and fix time below are still read.
                e.printStackTrace();
            }
        }
        cityId = sp.getString(KEY_CITY_ID, null);
        locationTime = sp.getLong(KEY_LOCATION_TIME, 0L);
    }

    private void ensureLoaded() {
        if (!loaded) {
            refresh();
        }
    }

    public synchronized List<City> getCities() {
        ensureLoaded();
        // Returns a copy, so callers may iterate or change the result without the store's lock and
        // without touching the store.
        return new ArrayList<>(cities);
    }

    public synchronized boolean containsCity(City city) {
        ensureLoaded();
        // Matching is by city id only. A null city, or one with a null id, is never contained.
        return city != null && indexOf(city.getCityId()) >= 0;
    }

    /** The id of the current city, or null when none is saved. */
    public synchronized String getCityId() {
        ensureLoaded();
        return cityId;
    }

    /** The current city, or null. */
    public synchronized City getCurrentCity() {
        ensureLoaded();
        // A null current id, or one that no saved city carries, yields null instead of failing.
        int i = indexOf(cityId);
        return i >= 0 ? cities.get(i) : null;
    }

    /** The time of the last saved location fix (0 when none). */
    public synchronized long getLocationTime() {
        ensureLoaded();
        return locationTime;
    }

    /**
     * Saves a city. A location city replaces the earlier location city (and a saved city of the
     * same id) at the head of the list; another city is appended unless already saved. The city
     * becomes current when asked or when no city is current.
     */
    public synchronized void saveCity(City city, boolean makeCurrent) {
        ensureLoaded();
        if (city == null) {
            return;
        }
        if (city.isLocation()) {
            // Walks from the end, so removing index i does not shift entries still to be checked.
            // It drops every earlier location city and any entry with the same id, leaving at most
            // one location city.
            for (int i = cities.size() - 1; i >= 0; i--) {
                City c = cities.get(i);
                if (c.isLocation() || TextUtils.equals(c.getCityId(), city.getCityId())) {
                    cities.remove(i);
                }
            }
            // Example: [A, L, B] plus a new location city L2 becomes [L2, A, B]. The fix time
            // stamped next is what LocationHelper ages.
            cities.add(0, city);
            locationTime = System.currentTimeMillis();
        } else if (indexOf(city.getCityId()) < 0) {
            // A non-location city whose id is already saved is neither added nor updated; only the
            // current-city choice below may change.
            cities.add(city);
        }
        // Also makes the city current when the current id matches no saved city, for example the
        // first city saved into an empty store.
        if (makeCurrent || indexOf(cityId) < 0) {
            cityId = city.getCityId();
        }
        // Only an explicit makeCurrent clears forceAddLocation. A city that becomes current only
        // because none was current leaves the flag set.
        if (makeCurrent) {
            forceAddLocation = false;
        }
        save();
    }

    /**
     * Linear scan by exact id. A null id gives -1, so callers need no null check of their own.
     */
    private int indexOf(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < cities.size(); i++) {
            if (id.equals(cities.get(i).getCityId())) {
                return i;
            }
        }
        return -1;
    }

    private void save() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        // All three values go through one editor. commit() writes synchronously, so the file
        // matches memory once saveCity returns. The whole list is rewritten on every save.
        sp.edit()
                .putString(KEY_CITIES, gson.toJson(cities))
                .putString(KEY_CITY_ID, cityId)
                .putLong(KEY_LOCATION_TIME, locationTime)
                .commit();
    }
}
