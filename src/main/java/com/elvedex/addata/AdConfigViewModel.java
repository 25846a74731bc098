/*
 * A ViewModel whose loadConfig has an empty body; it fetches, stores and posts nothing.
 */
package com.elvedex.addata;

import androidx.lifecycle.ViewModel;

/**
 * Stand-in: loads the ad configuration from a remote-config service that has none to offer.
 */
public class AdConfigViewModel extends ViewModel {
    public void loadConfig() {
    }
}
