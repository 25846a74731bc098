/*
 * Callback contract between a flash-ad loader and the screen it serves. Every method has a
 * default, so a screen implements only what it needs. The defaults report false for canJump and
 * isResumed, and the default setters store nothing unless a screen overrides them.
 */
package com.elvedex.flashloader;

/**
 * What a flash-ad loader tells its screen (SplashActivity, FlashAdActivity). Each screen
 * overrides the methods it uses; the others do nothing.
 */
public interface FlashAdListener {
    default boolean canJump() {
        return false;
    }

    default void setCanJump(boolean canJump) {
    }

    /** The ad is over (or there is none): go on to the next page. */
    default void onNext(int duration) {
    }

    default void onShow() {
    }

    default boolean isResumed() {
        return false;
    }

    default void setResumed(boolean resumed) {
    }

    /** The ad is over (or there is none): close the ad screen after delay ms. */
    default void finishDelayed(int delay) {
    }
}
