/*
 * Stand-in for the ads SDK (see README): no network and no real ads. It holds only the members
 * that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to set up: the stand-in has no ad service to reach. */
    public static void initialize(Context context, String applicationCode) {
    }
}
