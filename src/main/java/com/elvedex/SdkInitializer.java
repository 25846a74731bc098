/*
 * initAds has an empty body, so calling it any number of times changes nothing.
 */
package com.elvedex;

/**
 * Stand-in for the ad SDK start-up run by the splash once the agreement is stored: there is no
 * ad SDK to start.
 */
public class SdkInitializer {

    public static void initAds() {
    }
}
