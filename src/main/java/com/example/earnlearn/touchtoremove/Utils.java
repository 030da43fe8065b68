package com.example.earnlearn.touchtoremove;

/**
 * loadads reads Inter_Add only once, when it builds its interstitial. Changing it later does not
 * affect that ad.
 */
public class Utils {
    /** The interstitial ad unit id. */
    public static String Inter_Add = "YOUR_INTERSTITIAL_ID";
}
