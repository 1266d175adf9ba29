/*
 * Hosts the LayaAir game engine view and is the main activity of the game. onCreate sets a
 * fullscreen window and publishes itself to JSBridge. It then builds the engine with initEngine
 * and sets up the SDK manager and the billing wrapper. The lifecycle callbacks forward to the
 * engine, guarded by isLoad, and to the SDK manager. checkApkUpdate loads config.ini, checks the
 * network and, when updates are not self-managed, runs initEngine through its callback. Without a
 * network it shows the settings dialog instead.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.brirelio.McSdkManager;
import com.brirelio.publicInterface.ExitListener;

import java.io.InputStream;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {

	public final static int AR_CHECK_UPDATE = 1;
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	
	boolean isLoad = false;
	boolean isExit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, and initEngine calls
		// setContentView. That is why this line and the flags come before initEngine.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//如果用到JS调用java,必须这么保存Activity
		JSBridge.mMainActivity = this;
		initEngine();
		McSdkManager.getInstance().activityInit(this);
		// actInit stores the activity that GPPay casts to launch the purchase screen, and init
		// opens the billing connection. Both are needed before JSBridge.payForBuy can work.
		GPPay.getInstance().actInit(this);
		GPPay.getInstance().init(this);
	}
	public void initEngine() {
		// The runtime proxy is attached before game_plugin_init, so the engine has it from
		// initialisation on.
		mProxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		//设置JS代码本地使用
		mPlugin.game_plugin_set_option("localize", "true");
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
		//初始化
		mPlugin.game_plugin_init(3);
		//获得View或surfaceView
		setContentView(mPlugin.game_plugin_get_view());
		// Set only after the engine view is attached. onPause, onResume and onDestroy call into
		// mPlugin only when this is true.
		isLoad = true;
	}
	
	//检查网络是否可用
	public boolean isOpenNetwork(Context context) {
		// When the config turns off network checking, the network is reported as available without
		// querying ConnectivityManager.
		if (false == config.GetInstance().m_bCheckNetwork)
			return true;
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three must hold: an active network exists, it is available and it is connected.
		return connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected();
	}
	
	/**
	 * "Yes" opens the wireless settings with the given request code, so the result comes back
	 * through onActivityResult. "No" closes this activity.
	 */
	public void settingNetwork(final Context context, final int REQUEST_CODE_NETWORK) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog1, int which) {
				try {
					Intent intent;
					// Builds newer than API 10 use the standard settings action. Older ones
					// address the settings component by its package and class name.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
						 
						intent.setComponent(component);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity) context).startActivityForResult(intent, REQUEST_CODE_NETWORK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog2, int which) {
				dialog2.cancel();
				((Activity) context).finish();
			}
		});
		
		AlertDialog dialog = builder.create();
		// Touching outside the dialog does not dismiss it, so the user has to choose one of the
		// two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	//检查APK更新
	public void checkApkUpdate(final Context context, final ValueCallback<Integer> valueCallback) {
		//判断网路时候可用
		if(isOpenNetwork(context)) {
			// A missing IsHandleUpdateAPK property defaults to "0", which passes AR_CHECK_UPDATE
			// to the callback. Any other value only logs, and the callback is not called.
			if ("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
				//不用更新
				Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
				valueCallback.onReceiveValue(AR_CHECK_UPDATE);
			} else {
				Log.e("0", "==============Java流程 checkApkUpdate");
			}
		} else {
			settingNetwork(context, AR_CHECK_UPDATE);
		}
	}
	
	public void checkApkUpdate(final Context context) {
		//加载assets/config.ini配置文件
		InputStream is = getClass().getResourceAsStream("/assets/" + "config.ini");
		config.GetInstance().init(is);
		
		checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer value) {
				// The Integer is unboxed for the comparison. AR_CHECK_UPDATE builds the engine
				// again through initEngine, and any other value finishes the activity.
				if(value == AR_CHECK_UPDATE) {
					initEngine();
				} else {
					finish();
				}
			}
		});
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes from activities started for a result, including the network settings
		// screen, are handed to the SDK manager.
		McSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(isLoad)
			mPlugin.game_plugin_onPause();
		McSdkManager.getInstance().onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isLoad)
			mPlugin.game_plugin_onResume();
		McSdkManager.getInstance().onResume();
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		if(isLoad)
			mPlugin.game_plugin_onDestory();
		McSdkManager.getInstance().onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key goes to the SDK manager's exit flow instead of super.onKeyDown, so the
		// activity's default back handling does not start here. Both listener outcomes only print.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			McSdkManager.getInstance().exit(new ExitListener() {
				@Override
				public void onExit() {
					System.out.println("exit====");
				}

				@Override
				public void onCancel() {
					System.out.println("cancel====");
				}
			});
	        return false;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
}
