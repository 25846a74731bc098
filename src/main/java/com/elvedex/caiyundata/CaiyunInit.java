/*
 * init forces the store's first load by reading its cities. The copy that getCities returns is
 * simply discarded.
 */
package com.elvedex.caiyundata;

/**
 * Start-up of the Caiyun data layer: loads the saved-city store once the application context is
 * set (HyApplication calls this in onCreate, after CaiyunDataManager.refresh()).
 */
public final class CaiyunInit {
    private CaiyunInit() {
    }

    public static void init() {
        CaiyunData.getInstance().getCities();
    }
}
