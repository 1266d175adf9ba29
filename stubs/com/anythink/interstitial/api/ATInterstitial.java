// Stand-in for the ad network's interstitial: a load fills on the next turn of the main loop;
// a show reports shown, then closed, and with nothing loaded the failure.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean ready;

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onInterstitialAdShowFailed(new AdError("no ad loaded"));
            return;
        }
        ready = false;
        listener.onInterstitialAdShow(new ATAdInfo());
        listener.onInterstitialAdClose(new ATAdInfo());
    }
}
