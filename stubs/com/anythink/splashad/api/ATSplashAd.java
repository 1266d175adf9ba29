// Stand-in for the ad network's splash ad: a show reports shown, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

public class ATSplashAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        listener.onAdShow(new ATAdInfo());
        listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
    }
}
