/*
 * Stand-in for the ads SDK (see README): the callback that InterstitialAd calls once loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
