// Stand-in for the ad network's banner: a load fills it with a plain solid placeholder.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) {
        super(context);
    }

    public void loadAd() {
        setBackgroundColor(Color.rgb(230, 160, 30));
    }
}
