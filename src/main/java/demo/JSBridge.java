/*
 * Static entry points called from the game's JavaScript through the LayaAir runtime. They forward
 * to the SDK manager, to the billing wrapper or to Android toasts. Results go back to JavaScript
 * through ExportJavaFunction.CallBackToJS, named after the calling method and carrying a JSON
 * string. Most entry points post their work to m_Handler so that SDK and UI calls run on the main
 * thread. mMainActivity is set by MainActivity.onCreate and has to be in place before any call
 * that needs a context.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Toast;

import com.brirelio.McSdkManager;
import com.brirelio.publicInterface.ChGgListener;
import com.brirelio.publicInterface.PayListener;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Runnables posted here run on the main thread whatever thread the JavaScript call arrives on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;

    public static int hasMore() {
        return 1;
    }

    public static void moreGame() {
    	McSdkManager.getInstance().more();
    }
    public static void yszc(){
    	McSdkManager.getInstance().ysxy(mMainActivity);
    }
    public static void hideSplash() {
    }

    public static void loading(double pro) {
    }

    public static void setTips(JSONArray strings) {

    }

    public static void setFontColor(final String colorStr) {

    }

    public static void bgColor(final String bgColorStr) {

    }
	public static int getLanguageType() {
		return McSdkManager.getInstance().getLanguageType();
	}
    public static void showTextInfo(boolean isShow) {
    }
    
    /**
     * pid, money and userid are only printed, and the product requested is always "te001". The id
     * handed back is the one GPPay stored, so a success sends {"paysucc":1,"pid":"te001"} to the
     * payForBuy callback.
     */
    public static void payForBuy(double pid,double money,String userid) {
    	System.out.println(pid);
    	System.out.println(money);
    	System.out.println(userid);

    	GPPay.getInstance().pay("te001", new GPPay.PayListener() {
			@Override
			public void onSuccess(String id) {
				// GPPay delivers onSuccess on the UI thread, so the toast is shown directly and
				// the JavaScript callback is posted afterwards.
				Toast.makeText(mMainActivity, "pay success", Toast.LENGTH_SHORT).show();
		        m_Handler.post(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonBj = new JSONObject();
                        try {
                            jsonBj.put("paysucc",1);
                            jsonBj.put("pid",id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class,"payForBuy",jsonBj.toString());
                    }
                });
			}

			@Override
			public void onFalse(String id) {
				Toast.makeText(mMainActivity, "pay onFalse", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(String id) {
				Toast.makeText(mMainActivity, "pay onCancel", Toast.LENGTH_SHORT).show();
			}
        });
    }
    /**
     * On success the doOrder callback receives {"orderSuccess":1,"orderPayID":payId}. The failure
     * and cancel paths send nothing back.
     */
    public static void doOrder() {
    	McSdkManager.getInstance().doQuery(new PayListener() {
			@Override
			public void onSuccess(final int payId) {
		        m_Handler.post(new Runnable() {
                    @Override
                    public void run() { 
                        JSONObject jsonBj = new JSONObject();
                        try {
                            jsonBj.put("orderSuccess",1);
                            jsonBj.put("orderPayID",payId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class,"doOrder",jsonBj.toString());
                    }
                });
			}

			@Override
			public void onFalse(final int payId) {
				
			}

			@Override
			public void onCancel(final int payId) {
				
			}
		});
    }
    static long insertAdShowTime = 0;
    public static void onShowInsertAD() {
    		insertAdShowTime = System.currentTimeMillis();
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
    		ShowToast(" 显示 插屏 广告",1);
    			McSdkManager.getInstance().cpingObg(null);
			}});
    			
    }
    public static void  onShowBannerAD () {
    		m_Handler.post(new Runnable() {
                @Override
                public void run() {
                	ShowToast(" 显示 Banner 广告",1);

                McSdkManager.getInstance().hengfObj(null);
    		} });
    }
    public static void  shilitishi (double box001,String tx) {
   
    	System.out.println("shilitishi:");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }});
    }
     
    /**
     * The coordinates arrive from JavaScript as doubles and are cast to int, which truncates
     * toward zero. For example, 120.7 becomes 120 and -3.9 becomes -3.
     */
    public static void nativeCping(final double x,final double y,double z) {
    	System.out.println("nativeCping:"+x+","+y);
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
        	McSdkManager.getInstance().nativeCpingObg((int)x, (int)y, (int)z, null);
        }});
    	   
    }
    
    
    public static void  hideNativeCping () {
    	System.out.println("hideNativeCping:");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

        McSdkManager.getInstance().hideNativeCpingObg();
    } });
    }
     
    public static void  hideBanner () {
    	System.out.println("hideBanner:");
    	   m_Handler.post(new Runnable() {
               @Override
               public void run() {
    		   McSdkManager.getInstance().hideHengfObg();
    	   }});
    		
    }
    
    
    /**
     * Reads the value on the main thread and returns it as {"gType":n} to the getGGType callback.
     */
    public static void getGGType(){

        m_Handler.post(new Runnable() {
            @Override
            public void run() {

                int gType =  McSdkManager.getInstance().getGGValue();



                JSONObject jsonBj = new JSONObject();
                try {
                    jsonBj.put("gType",gType);
                    System.out.print("gType:  "+gType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class,"getGGType",jsonBj.toString());

                ShowToast("GGType = "+gType,1);

                System.out.println("拉亚 获得广告参数："+gType);

            }
        });
    }
    /**
     * Posting lets the ad callbacks call this from any thread, since the toast itself is shown on
     * the main thread.
     */
    public static void androidToast(final String str){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mMainActivity,str, Toast.LENGTH_LONG).show();
            }
        });
    }
    public static void  ShowToast(String str, int int_type){
        

    } 
     
    /**
     * Each outcome reaches the onShowVideoAD callback as a code string: 203 when the ad shows, 201
     * when it fails (plus a toast), 200 when the reward is earned and 202 on a close that was not
     * early. Clicks send nothing.
     */
    public static void  onShowVideoAD () {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
        ShowToast(" 显示 视频 广告",1);
        McSdkManager.getInstance().spingObj(new ChGgListener() {
			@Override
			public void onGgShow() {
				JSONObject jsonBj = new JSONObject();
				try {
					jsonBj.put("code", "203");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ExportJavaFunction.CallBackToJS(JSBridge.class, "onShowVideoAD", jsonBj.toString());
			}
			
			@Override
			public void onFailed(String arg0) {
				JSONObject jsonBj = new JSONObject();
				try {
					jsonBj.put("code", "201");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				androidToast("暂时无广告请稍后再试");
				ExportJavaFunction.CallBackToJS(JSBridge.class, "onShowVideoAD", jsonBj.toString());
			}
			
			@Override
			public void onCompleteAward() {
				JSONObject jsonBj = new JSONObject();
				try {
					jsonBj.put("code", "200");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ExportJavaFunction.CallBackToJS(JSBridge.class, "onShowVideoAD", jsonBj.toString());
			}
			
			@Override
			public void onClose(boolean isEarlyClick) {
				// A close with isEarlyClick true sends no code, so JavaScript only hears about
				// such a close through whatever code came before it.
				if(!isEarlyClick) {
					JSONObject jsonBj = new JSONObject();
					try {
						jsonBj.put("code", "202");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ExportJavaFunction.CallBackToJS(JSBridge.class, "onShowVideoAD", jsonBj.toString());
				}
			}
			
			@Override
			public void onClick() {
				
			}
		});
        }});
    }
    public static void  DeviceShake(){
    	
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			 Vibrator vibrator=(Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
    		}
    		
    	}).start();
    }

}
