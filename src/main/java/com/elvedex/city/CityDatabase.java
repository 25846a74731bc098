/*
 * Loads the bundled city list from assets on first use and keeps it for the life of the process.
 * search filters it by substring and nearest scans it for the smallest angular distance. Both go
 * through getAll, so the first caller pays for the file read.
 */
package com.elvedex.city;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city database that search and location read: the data file assets/cities.json (ids, names,
 * provinces, districts, coordinates), read once.
 */
public final class CityDatabase {
    static final String FILE = "cities.json";
    /**
     * volatile, so the double-checked load in getAll publishes a fully built list to other
     * threads.
     */
    private static volatile List<City> cities;

    private CityDatabase() {
    }

    public static List<City> getAll(Context context) {
        if (cities == null) {
            synchronized (CityDatabase.class) {
                if (cities == null) {
                    List<City> list = new ArrayList<>();
                    try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8)) {
                        List<City> read = new Gson().fromJson(reader, new TypeToken<List<City>>() { }.getType());
                        if (read != null) {
                            list.addAll(read);
                        }
                    } catch (Exception e) {
                        // A missing or malformed file is logged, and an empty list is cached for
                        // good. search then returns nothing and nearest returns null, with no
                        // retry.
                        e.printStackTrace();
                    }
                    // Unmodifiable because every caller shares this one list.
                    cities = Collections.unmodifiableList(list);
                }
            }
        }
        return cities;
    }

    /** Cities whose name, city, district or province contains the text. */
    public static List<City> search(Context context, String text) {
        List<City> result = new ArrayList<>();
        for (City c : getAll(context)) {
            if (contains(c.getName(), text) || contains(c.getCity(), text)
                    || contains(c.getDistrict(), text) || contains(c.getProvince(), text)) {
                result.add(c);
            }
        }
        return result;
    }

    /** The city of the database nearest to the point (great-circle distance), or null when there is none. */
    public static City nearest(Context context, double latitude, double longitude) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : getAll(context)) {
            double d = distance(latitude, longitude, c.getLatitude(), c.getLongitude());
            // Strict less-than keeps the first city on a tie. With an empty database, best stays
            // null.
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    private static boolean contains(String value, String text) {
        // A case-sensitive substring test. A null field never matches, an empty text matches any
        // non-null field, and text must not be null.
        return value != null && value.contains(text);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        // Returns the haversine central angle in radians, not a length, which is enough for
        // ranking. For example, (0,0) to (0,1) gives a = sin²(0.5°) ≈ 7.6e-5 and a result of about
        // 0.01745 rad, that is 1°.
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
