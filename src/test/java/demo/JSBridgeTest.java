/*
 * Calls JSBridge's static entry points on a freshly launched game and checks what reaches the
 * script. Each report to the script is recorded in ExportJavaFunction.calls as a method name
 * followed by its JSON, so assertions compare that list. The billing stub keeps one static store
 * for the whole process, and setPaidForTest decides whether purchases succeed.
 */
package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's script calls JSBridge's statics through the engine; the tests call them the same way. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity act;

    @Before
    public void startGame() {
        // Static state survives from one test to the next. Both resets must run before launch,
        // because launch already connects billing and could otherwise see purchases or calls left
        // by an earlier test.
        ExportJavaFunction.calls.clear();
        BillingClient.setPaidForTest(false);
        act = GameLaunchTest.launch().get();
    }

    /**
     * Bridge work and the ad stubs' loads are posted to the main looper; nothing is seen until it
     * runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() {
        BillingClient.setPaidForTest(true);
        // With payment on, the test expects a success toast and exactly one report, which turns id
        // 1 into the product "te001".
        JSBridge.payForBuy(1, 6, "user");
        idle();
        assertEquals("pay success", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("payForBuy {\"paysucc\":1,\"pid\":\"te001\"}"), ExportJavaFunction.calls);
        // The purchase was consumed during payForBuy, so the later restore finds nothing and the
        // list stays at one entry.
        JSBridge.doOrder();
        idle();
        assertEquals(1, ExportJavaFunction.calls.size());
    }

    @Test
    public void unpaidPurchaseOnlyToasts() {
        // The billing stub ends an unpaid flow with USER_CANCELED and no purchase, so only a toast
        // may appear.
        JSBridge.payForBuy(1, 6, "user");
        idle();
        assertEquals("pay onCancel", ShadowToast.getTextOfLatestToast());
        assertTrue(ExportJavaFunction.calls.isEmpty());
    }

    @Test
    public void doOrderDeliversAPaidPurchaseLeftUnconsumedOnce() {
        BillingClient.setPaidForTest(true);
        // A separate client with a do-nothing listener buys "te001" into the shared store without
        // anyone consuming it, which imitates a payment the game never delivered.
        BillingClient.newBuilder(act).setListener((result, purchases) -> { }).build()
                .launchBillingFlow(act, BillingFlowParams.newBuilder().setSkuDetails(new SkuDetails("te001")).build());
        JSBridge.doOrder();
        // Two restores in a row must report the purchase once: the first consumes it, leaving the
        // store empty for the second. The reported id 1 comes from the trailing digits of "te001".
        JSBridge.doOrder();
        idle();
        assertEquals(Collections.singletonList("doOrder {\"orderSuccess\":1,\"orderPayID\":1}"), ExportJavaFunction.calls);
    }

    @Test
    public void videoReportsShowRewardCloseThenFailsWhenNothingIsLoaded() {
        JSBridge.onShowVideoAD();
        // Both shows are called before the looper runs. The test expects exactly these four
        // reports, in this order, and the no-ad toast as the latest toast.
        JSBridge.onShowVideoAD();
        idle();
        assertEquals(Arrays.asList("onShowVideoAD {\"code\":\"203\"}", "onShowVideoAD {\"code\":\"200\"}",
                "onShowVideoAD {\"code\":\"202\"}", "onShowVideoAD {\"code\":\"201\"}"), ExportJavaFunction.calls);
        assertEquals("暂时无广告请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShows() {
        JSBridge.onShowInsertAD();
        idle();
        // McSdkManager writes this log line only in its interstitial shown callback, so a failed
        // show leaves no matching entry.
        assertTrue(ShadowLog.getLogsForTag("McSdkManager").stream().anyMatch(log -> log.msg.equals("insert ad show")));
    }

    @Test
    public void bannerShowsAtTheBottomThenHides() {
        JSBridge.onShowBannerAD();
        idle();
        // Index 0 is the engine view, so the first view added by addContentView sits at index 1.
        View banner = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(1);
        assertTrue(banner instanceof ATBannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's gravity also carries CENTER_HORIZONTAL, so only the vertical bits are
        // compared.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        JSBridge.hideBanner();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeAdIsPlacedAndSizedThenHides() {
        JSBridge.nativeCping(10, 20, 300);
        idle();
        View ad = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(1);
        assertTrue(ad instanceof ATNativeAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // The inputs (10, 20, 300) must become left and top margins of 10 and 20 and a 300 by 300
        // size.
        assertEquals(Arrays.asList(10, 20, 300, 300), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertEquals(View.VISIBLE, ad.getVisibility());
        JSBridge.hideNativeCping();
        idle();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void adTypeComesFromTheSdkSettings() {
        JSBridge.getGGType();
        idle();
        assertEquals(Collections.singletonList("getGGType {\"gType\":1}"), ExportJavaFunction.calls);
    }

    @Test
    public void languageFollowsTheLocale() {
        Locale before = Locale.getDefault();
        // Locale.CHINA has language "zh", which gives 0; Locale.US gives 1. The default locale is
        // JVM-wide, so it is put back at the end.
        Locale.setDefault(Locale.CHINA);
        assertEquals(0, JSBridge.getLanguageType());
        Locale.setDefault(Locale.US);
        assertEquals(1, JSBridge.getLanguageType());
        Locale.setDefault(before);
    }

    @Test
    public void moreGamesAndPrivacyOpenTheirAddresses() {
        JSBridge.moreGame();
        // Each call must start an ACTION_VIEW intent carrying the URL stored under its settings
        // key.
        Intent more = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://example.com/more-games", more.getDataString());
        JSBridge.yszc();
        assertEquals("https://example.com/privacy", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void androidToastShowsItsText() {
        JSBridge.androidToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
