/*
 * Robolectric checks of the app's start-up path. The splash must start the game activity exactly
 * once; the game activity must start the engine full screen, connect billing and forward lifecycle
 * steps; and the back key and the update check must go through their dialogs. launch() is shared
 * with JSBridgeTest, which builds on the same started activity.
 */
package demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.anythink.core.api.AdError;
import com.brirelio.mchgg.GameSplashActivity;

import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

    /** The app's start: the splash, then the game activity it opens. */
    static ActivityController<MainActivity> launch() {
        // setup() runs create, start and resume. The splash's started Intent is passed on, so
        // MainActivity receives exactly what the splash sent.
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void splashOpensTheMainGameOnceAndFinishes() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // These ad callbacks arrive after the splash has already moved on. getNextStartedActivity
        // removes intents as it reads them, so null here means none of these callbacks started a
        // second game activity.
        splash.onAdLoadTimeout();
        splash.onNoAdError(new AdError("no fill"));
        splash.onAdDismiss(null, null);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainActivityStartsTheEngineFullScreenAndConnectsBilling() {
        MainActivity act = launch().get();
        // mPlugin is private, so it is read by reflection.
        GameEngine engine = ReflectionHelpers.getField(act, "mPlugin");
        assertEquals("true", engine.options.get("localize"));
        assertEquals("http://stand.alone.version/index.js", engine.options.get("gameUrl"));
        assertEquals("running", engine.state);
        ViewGroup content = act.findViewById(android.R.id.content);
        // The engine's view must be the first child of the content frame. JSBridgeTest relies on
        // this when it looks for ad views at index 1.
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        // FLAG_FULLSCREEN is tested with a bit mask because other window flags may also be set.
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(act, JSBridge.mMainActivity);
        assertSame(act, GPPay.getInstance().actContext);
        // The billing stub's startConnection sets ready synchronously, so the client is already
        // ready once setup returns.
        assertTrue(GPPay.getInstance().billingClient.isReady());
    }

    @Test
    public void lifecycleReachesTheEngine() {
        ActivityController<MainActivity> controller = launch();
        GameEngine engine = ReflectionHelpers.getField(controller.get(), "mPlugin");
        controller.pause();
        assertEquals("paused", engine.state);
        controller.resume();
        assertEquals("running", engine.state);
        // Robolectric's controller expects pause before stop and stop before destroy, so the steps
        // are chained in that order.
        controller.pause().stop().destroy();
        assertEquals("destroyed", engine.state);
    }

    @Test
    public void backKeyAsksBeforeClosingTheGame() {
        MainActivity act = launch().get();
        // The test expects onKeyDown to return false for back, and the exit dialog to appear
        // instead of the activity closing.
        assertFalse(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets the dismissal and any finish posted by the button click
        // take effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());

        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press confirms with the positive button, which must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void updateCheckWithNetworkRestartsTheEngine() {
        MainActivity act = launch().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        Object before = content.getChildAt(0);
        // Robolectric starts with an active network, so this takes the networked branch. The test
        // expects the update flag to become "0" and the engine view in the content frame to be
        // replaced.
        act.checkApkUpdate(act);
        assertEquals("0", config.GetInstance().getProperty("IsHandleUpdateAPK", null));
        assertNotSame(before, content.getChildAt(0));
    }

    @Test
    public void updateCheckWithoutNetworkOffersTheSettings() {
        MainActivity act = launch().get();
        // Clearing the active network info makes the check see no connection, which leads to the
        // settings dialog.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        act.checkApkUpdate(act);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must open the wireless settings screen and leave the game running.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        assertFalse(act.isFinishing());

        act.checkApkUpdate(act);
        // The negative button on a second dialog must close the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }
}
