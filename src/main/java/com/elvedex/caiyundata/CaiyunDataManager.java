/*
 * A non-instantiable alias: getInstance forwards to CaiyunData.getInstance, so both names share
 * one store and one lock.
 */
package com.elvedex.caiyundata;

/**
 * The saved-city store under the name HyApplication uses: the same object as
 * CaiyunData.getInstance().
 */
public final class CaiyunDataManager {
    private CaiyunDataManager() {
    }

    public static CaiyunData getInstance() {
        return CaiyunData.getInstance();
    }
}
