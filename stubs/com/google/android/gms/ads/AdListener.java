/*
 * Stand-in for Google Mobile Ads' ad listener: callbacks that do nothing until overridden. The
 * stand-in ads never call them, as no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
