/*
 * Wraps the ad network, Play Billing and a few device helpers behind one shared instance that the
 * rest of the game calls. activityInit must run before any other method, since every method uses
 * the activity, billing client or ad objects it sets. Rewarded video and interstitial callbacks
 * forward to whichever ChGgListener the latest spingObj or cpingObg call stored, and each close
 * starts a new load. Banner and native views are added to the activity's content the first time
 * they are shown, then only have their visibility toggled. URLs and the ad value are read from
 * SPUtil, where ChggTakeValueDeal.init copies the manifest meta-data.
 */
package com.brirelio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.brirelio.publicInterface.ChGgListener;
import com.brirelio.publicInterface.ExitListener;
import com.brirelio.publicInterface.PayListener;
import com.brirelio.util.SPUtil;

import java.util.List;
import java.util.Locale;

public class McSdkManager {
    private static final String TAG = "McSdkManager";
    private static McSdkManager instance;
    private Activity mActivity;
    private BillingClient billingClient;
    private ATRewardVideoAd videoAd;
    private ATInterstitial insertAd;
    private ATBannerView bannerView;
    private ATNativeAdView nativeView;
    private ChGgListener videoListener;
    private ChGgListener insertListener;
    /**
     * Cleared by spingObj and set by onReward, so onClose can tell whether this particular show
     * paid out.
     */
    private boolean isRewarded;

    public static McSdkManager getInstance() {
        if (instance == null) instance = new McSdkManager();
        return instance;
    }

    /**
     * Replaces any earlier activity and client, so calling it again from a new activity moves
     * everything to that activity.
     */
    public void activityInit(Activity activity) {
        mActivity = activity;
        // Dropping the old views makes the next banner or native call create views inside the new
        // activity instead of reusing views attached to a previous one.
        bannerView = null;
        nativeView = null;
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        videoAd = new ATRewardVideoAd();
        videoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                // videoListener is whatever spingObj stored just before videoAd.show.
                videoListener.onGgShow();
            }

            @Override
            public void onReward(ATAdInfo info) {
                isRewarded = true;
                videoListener.onCompleteAward();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                // The argument is true when the ad closed before a reward. For example, if
                // onReward never fired, isRewarded is still false, so onClose(true) is sent.
                videoListener.onClose(!isRewarded);
                // Loads the next ad as soon as this one closes, so a later spingObj has something
                // to show.
                videoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                videoListener.onFailed(error.getFullErrorInfo());
            }
        });
        videoAd.load();
        insertAd = new ATInterstitial();
        insertAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                Log.d(TAG, "insert ad show");
                if (insertListener != null) insertListener.onGgShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                // Interstitials carry no reward, so close always reports false.
                if (insertListener != null) insertListener.onClose(false);
                insertAd.load();
            }

            @Override
            public void onInterstitialAdShowFailed(AdError error) {
                if (insertListener != null) insertListener.onFailed(error.getFullErrorInfo());
            }
        });
        insertAd.load();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        billingClient.endConnection();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // 退出确认框
    public void exit(final ExitListener listener) {
        new AlertDialog.Builder(mActivity).setTitle("退出游戏").setMessage("确定要退出游戏吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                        // onExit runs before finish, so the listener still sees a live activity.
                        mActivity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        listener.onCancel();
                    }
                }).show();
    }

    public void more() {
        // The key names a meta-data entry copied into SPUtil. If the key was never stored, the
        // empty default is passed to Uri.parse.
        openUrl(mActivity, "moreGame_Url");
    }

    public void ysxy(Activity activity) {
        openUrl(activity, "privacy_Url");
    }

    private void openUrl(Activity activity, String key) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SPUtil.getValue(activity, key, ""))));
    }

    // 中文 0, 其他语言 1
    public int getLanguageType() {
        // Only the language part is compared, so zh_CN and zh_TW both give 0, while en_US or ja_JP
        // give 1.
        return "zh".equals(Locale.getDefault().getLanguage()) ? 0 : 1;
    }

    public int getGGValue() {
        // An unset key parses "0" to 0. A stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(SPUtil.getValue(mActivity, "gg_Value", "0"));
    }

    // 补单: 消耗已支付未消耗的商品, payId 为商品 id 末尾的数字
    public void doQuery(final PayListener listener) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // Any non-OK query result reports nothing and consumes nothing.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                    // The greedy pattern strips everything up to the last non-digit, leaving the
                    // trailing digits. For example, "te001" becomes "001", which parses to 1. A
                    // SKU ending in a non-digit leaves an empty string, which parseInt rejects.
                    final int payId = Integer.parseInt(purchase.getSkus().get(0).replaceAll("^.*\\D", ""));
                    ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.consumeAsync(params, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult result, String purchaseToken) {
                            // Success is reported only after the consume returns OK, so a failed
                            // consume leaves the purchase owned and unreported until the next
                            // query.
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) listener.onSuccess(payId);
                        }
                    });
                }
            }
        });
    }

    // 激励视频
    public void spingObj(ChGgListener listener) {
        videoListener = listener;
        // Reset before each show so a reward from an earlier video cannot mark this one as
        // rewarded.
        isRewarded = false;
        videoAd.show(mActivity);
    }

    // 插屏
    public void cpingObg(ChGgListener listener) {
        insertListener = listener;
        insertAd.show(mActivity);
    }

    // 横幅, 在游戏底部
    public void hengfObj(ChGgListener listener) {
        if (bannerView == null) {
            bannerView = new ATBannerView(mActivity);
            // The height is 50 dp in pixels: at density 3.0 the banner is 150 px tall, full width,
            // anchored to the bottom centre of the content frame.
            mActivity.addContentView(bannerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * mActivity.getResources().getDisplayMetrics().density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // Reloads on every call, including when the banner already exists.
        bannerView.loadAd();
        bannerView.setVisibility(View.VISIBLE);
        // onGgShow fires as soon as the view is made visible, not on an event from the ad network.
        if (listener != null) listener.onGgShow();
    }

    public void hideHengfObg() {
        if (bannerView != null) bannerView.setVisibility(View.GONE);
    }

    // 原生插屏: 放在 (x, y), 宽高为 z
    public void nativeCpingObg(int x, int y, int z, ChGgListener listener) {
        if (nativeView == null) {
            nativeView = new ATNativeAdView(mActivity);
            // Added with a 0 by 0 size only to place it in the content frame; the real size and
            // position are set below on every call.
            mActivity.addContentView(nativeView, new FrameLayout.LayoutParams(0, 0));
        }
        // The view is a square of side z placed by margins. For example, (10, 20, 300) gives a 300
        // by 300 view whose top-left corner sits 10 px from the left and 20 px from the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(z, z);
        params.leftMargin = x;
        params.topMargin = y;
        nativeView.setLayoutParams(params);
        nativeView.setVisibility(View.VISIBLE);
        if (listener != null) listener.onGgShow();
    }

    public void hideNativeCpingObg() {
        if (nativeView != null) nativeView.setVisibility(View.GONE);
    }
}
