// Stand-in for the ad service's full-screen ad (an ad service is not rebuilt here): with no ad
// server, loadAd never loads one, so isLoaded answers false and show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
