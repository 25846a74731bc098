/*
 * A ViewModel whose two load methods have empty bodies and which exposes no LiveData, so there is
 * no result to observe.
 */
package com.elvedex.addata;

import androidx.lifecycle.ViewModel;

/**
 * Stand-in: loads the splash and flash ad data from an ad service that has none to offer, so
 * nothing is loaded and nobody waits for it.
 */
public class AdDataViewModel extends ViewModel {
    public void loadSplashAd() {
    }

    public void loadFlashAd() {
    }
}
