// Stand-in for the ad network's native ad view: a plain solid placeholder.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 170, 90));
    }
}
