// Stand-in for the AdMob SDK's InterstitialAd: every load fails, so no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private InterstitialAd() {
    }

    /** Reports a failed load to the callback at once. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad to show (stand-in ad SDK)"));
    }

    public void show(Activity activity) {
    }
}
