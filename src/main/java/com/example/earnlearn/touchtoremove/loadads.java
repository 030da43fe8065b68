package com.example.earnlearn.touchtoremove;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Holds one interstitial for Utils.Inter_Add, shared by the screens that show it. */
public class loadads {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static loadads instance;
    private InterstitialAd interstitialAd;
    private MyCallback callback;

    public static loadads getInstance() {
        if (instance == null) {
            instance = new loadads();
        }
        return instance;
    }

    /** Shows the ad when one is loaded and calls back when it closes; else calls back at once. */
    public void displayInterstitial(Activity activity, MyCallback myCallback) {
        if (interstitialAd == null) {
            // Built once with the application context, so it can outlive the activity that first
            // asked.
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            interstitialAd.setAdUnitId(Utils.Inter_Add);
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    // Calls whichever callback was stored when the ad was shown, then requests the
                    // next ad.
                    callback.callbackCall();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            // Loading is asynchronous, so the first call normally finds no ad and calls back at
            // once.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        if (interstitialAd.isLoaded()) {
            // Replaced on each show, so only the latest caller hears the close.
            callback = myCallback;
            interstitialAd.show();
        } else {
            myCallback.callbackCall();
        }
    }

    public interface MyCallback {
        void callbackCall();
    }
}
