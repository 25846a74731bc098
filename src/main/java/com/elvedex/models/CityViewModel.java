/*
 * Search results live in cityList. Each search replaces them synchronously with setValue, so
 * search must be called on the main thread.
 */
package com.elvedex.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvedex.city.City;
import com.elvedex.city.CityDatabase;

import java.util.List;

import app.state.AppGlobals;

/**
 * City search over the city database (assets/cities.json): search(text) posts the cities whose
 * name, city, district or province contains the text.
 */
public class CityViewModel extends ViewModel {
    public final MutableLiveData<List<City>> cityList = new MutableLiveData<>();

    public void search(String text) {
        // Null becomes empty and surrounding spaces are dropped, so " abc " and "abc" run the same
        // search.
        cityList.setValue(CityDatabase.search(AppGlobals.INSTANCE.getAppContext(), text == null ? "" : text.trim()));
    }
}
