/*
 * loadAd posts adClosed as true at once and never posts adReady, so adReady observers are never
 * called.
 */
package com.beltero.mainstream.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Stand-in: the splash's ad model over an ad service that has no ad to offer. loadAd() finds no
 * ad and ends at once in adClosed = true, so the splash goes on; adReady is never posted.
 */
public class AdViewModel extends ViewModel {
    public final MutableLiveData<Boolean> adClosed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> adReady = new MutableLiveData<>();

    public void loadAd() {
        // postValue lets loadAd run off the main thread; observers get the value on the main
        // thread.
        adClosed.postValue(true);
    }

    /** No ad is held, so there is nothing to clear. */
    public void clearAd() {
    }
}
