/*
 * Startup activity that reads the class name of the game's main activity from stored preferences,
 * loads it by reflection and hands control to it. It also serves as the splash-ad listener. Its
 * load-timeout, no-ad and dismiss callbacks all end in the same hand-off as onCreate, which calls
 * it directly after setup. jumpToMainActivity keeps a flag so that only the first of these paths
 * starts the main activity and finishes this one.
 */
package com.brirelio.mchgg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.brirelio.util.SPUtil;
import com.minezo.SquidGameSurvivalMaster1.R;

public class GameSplashActivity extends Activity implements ATSplashAdListener {
    private static final String TAG = "SplashActivity";
    private static final int AD_TIME_OUT = 2000;
    private static final int MSG_GO_MAIN = 1;
    private boolean mHasLoaded;
    private boolean mForceGoMain;
    FrameLayout container;
    ATSplashAd splashAd;
    boolean canJump;
    Class actClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_splash);
		ChggTakeValueDeal.getInstance().init(this);
    	Log.d(TAG, "onCreate"); 
		System.out.println("SoppoplashActivity oncreate");
        try {
			  // The preference key names the activity to open next. If the lookup or Class.forName
			  // throws, for example because the stored name is not a loadable class, the exception
			  // is only printed and actClass keeps its previous value.
			  actClass = Class.forName(SPUtil.getValue(this, "mainGame_Activity", null));
			  System.out.println("==actClass=="+actClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
        System.out.println("loadSplashAd");
        // 直接进入游戏主界面
    	jumpToMainActivity();
    }
    @Override
    public void onAdLoaded(boolean isTimeout) {
        // The ad is drawn into container only when it loaded before the SDK's timeout. In the
        // timeout case this method only logs, and the hand-off is left to onAdLoadTimeout.
        if (!isTimeout) {
            splashAd.show(this, container);
        } else {
        	
            Log.i(TAG, "onAdLoaded isTimeout");
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.i(TAG, "SplashAd load timeout");
        jumpToMainActivity();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e(TAG, "onNoAdError:" + adError.getFullErrorInfo());
        // 失败回调
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
    	
    }

    @Override
    public void onAdClick(ATAdInfo entity) {}

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
    	jumpToMainActivity();
    }

    boolean hasHandleJump = false;
    public void jumpToMainActivity() {
    	 // onCreate and several ad callbacks can each reach this method. The flag turns every call
    	 // after the first into a no-op, so startActivity and finish run at most once.
    	 if(!hasHandleJump) {
    		 hasHandleJump = true;
             System.out.println("======goToMainActivity===");
 	     	Intent intent = new Intent(this, actClass);
 	        startActivity(intent);
 	        finish();
    	 }
    }
    
    /**
     * Resolves a resource id from its name and type in this app's package. Resources.getIdentifier
     * returns 0 when no match exists.
     */
    public int getResId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }
    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
  
    private void showToast(String message) {
        System.out.println(message);
    }
}
