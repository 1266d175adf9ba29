// Stand-in for the ad network's rewarded video listener.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    void onRewardedVideoAdPlayStart(ATAdInfo info);

    void onReward(ATAdInfo info);

    void onRewardedVideoAdClosed(ATAdInfo info);

    void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info);
}
