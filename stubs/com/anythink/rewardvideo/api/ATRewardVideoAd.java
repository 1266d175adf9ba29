// Stand-in for the ad network's rewarded video: a load fills on the next turn of the main loop;
// a show reports shown, reward, closed, and with nothing loaded the failure.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean ready;

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onRewardedVideoAdPlayFailed(new AdError("no ad loaded"), null);
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
