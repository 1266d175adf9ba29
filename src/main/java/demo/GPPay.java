/*
 * Singleton wrapper around the Google Play Billing client for one-time in-app products that are
 * consumed after purchase. init builds the client with the purchases-updated listener and opens
 * the connection, and actInit stores the activity that launches the purchase screen. pay stores
 * the product id and listener, queries the product details asynchronously and launches the billing
 * flow. The result comes back through onPurchasesUpdate, which consumes each purchased item before
 * reporting success. Failures and cancellation go to the same stored listener with the stored id,
 * so only one purchase is tracked at a time.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GPPay {
	/**
	 * Created lazily on the first getInstance call, after which every caller shares this object
	 * and its stored listener and id.
	 */
	public static GPPay instance;
	public Context actContext;
	BillingClient billingClient;
	public PayListener payListener;

	/**
	 * Used as the type for the details query. handlePurchase consumes every completed purchase, so
	 * the same product can be bought again.
	 */
	private String purchaseType=BillingClient.SkuType.INAPP;  //商品类型，订阅还是消耗型
	private String orderId="";

	String TAG = "GPPay";
	/**
	 * pl and id hold the listener and product id of the latest pay call. Every later asynchronous
	 * callback reports through them.
	 */
	PayListener pl;
	String id;
	public static GPPay getInstance() {
		if(instance==null) instance = new GPPay();
		return instance;
	}
	public void init(Context act) {
		// The listener has to be given at build time, because that is how purchase results reach
		// onPurchasesUpdate. This library requires enablePendingPurchases before build.
		billingClient = BillingClient.newBuilder(act).
				setListener(purchasesUpdatedListener).
				enablePendingPurchases().build();
		if(!billingClient.isReady()){
			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingServiceDisconnected() {
					System.out.println("==onBillingServiceDisconnected==");
				}

				@Override
				public void onBillingSetupFinished(BillingResult billingResult) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						System.out.println("谷歌连接成功" );
					}
				}
			});
		}
	}
	/**
	 * Has to run before pay. The purchase screen is launched by casting this context to Activity
	 * in pay(SkuDetails).
	 */
	public void actInit(final Context act) {
		actContext = act;
	}
	
	PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            onPurchasesUpdate(billingResult,purchases);
        }
    };

	public void pay(final String id, final PayListener pl) {
		this.pl = pl;
		this.id = id;
		System.out.println("==id="+id);
		queryAndPayPurchases(id);
	}

	/**
	 * Asks Play for the details of the single requested product. A non-OK response, a null or
	 * empty list, or a list without a matching sku each report onFalse(id), and only a match
	 * proceeds to the billing flow.
	 */
	private void queryAndPayPurchases(String sku){
		//查询正在出售的商品，通过传入一个id，成功后会有响应回来
		List<String> IDlist = new ArrayList<>();
		IDlist.add(sku);//内购时自己定义的id
		SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();//查询商品信息的方法
		//设置要查询的商品列表以及商品类型（订阅或一次性）

		skuDetailsParamsBuilder.
				setSkusList(IDlist).
				setType(purchaseType);//设置要查询的商品类型
		billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
				new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult,
													 List<SkuDetails> skuDetailsList) {
						Log.e(TAG, "onSkuDetailsResponse code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage() + " , skuDetailsList = " + skuDetailsList);
						int responseCode = billingResult.getResponseCode();
						if (responseCode !=BillingClient.BillingResponseCode.OK){
							//内购商品列表请求失败
							pl.onFalse(id);
							return;
						}
						if (skuDetailsList!=null&&!skuDetailsList.isEmpty()){
							//内购商品列表不为空
							SkuDetails skuDetails = null;
							//判断并拿到商品
							for (SkuDetails skuDetails1 : skuDetailsList){
								Log.e(TAG, "onSkuDetailsResponse skuDetails = " + skuDetails1.toString());
								// If several entries match, the last matching one is kept.
								if (sku.equals(skuDetails1.getSku())){
									skuDetails = skuDetails1;
								}
							}
							if (skuDetails!=null){
								//对拿到的商品进行支付
								pay(skuDetails);
							}else {
								pl.onFalse(id);
								Log.e(TAG, "无商品信息");
							}
						}else {

							Log.e(TAG, "商品信息为空");
							pl.onFalse(id);
						}
					}
				});
	}

	private void pay(SkuDetails skuDetails) {
		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
				.setSkuDetails(skuDetails).build();
		// The return value only says whether the purchase screen could be started. The purchase
		// outcome arrives later through the purchases-updated listener.
		BillingResult billingResult = billingClient.launchBillingFlow((Activity) actContext,
				billingFlowParams);

		int responseCode = billingResult.getResponseCode();
		System.out.println("code:"+responseCode);
		if(responseCode!=BillingClient.BillingResponseCode.OK){
			//启动支付流程，用于判断是否支付流程启动成功
			pl.onFalse(id);
		}
	}

	/**
	 * OK with a non-null list sends each purchase to handlePurchase, and USER_CANCELED calls
	 * onCancel. Any other code, including OK with a null list, calls onFalse.
	 */
	public void onPurchasesUpdate(BillingResult billingResult,
								  List<Purchase> purchases) {
		Log.e(TAG, "onPurchasesUpdated code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) { //如果支付成功的话
			for (Purchase purchase : purchases) {
				handlePurchase(purchase); //继续处理具体的支付
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) { //如果用户取消了
			Log.e(TAG, "取消");
			pl.onCancel(id);
		} else { //其他原因支付失败
			Log.e(TAG, "失败");
			pl.onFalse(id);
		}
	}
	private void handlePurchase(Purchase purchase) {
		// Purchases in any state other than PURCHASED, such as pending ones, return here without
		// calling the listener.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			Log.e(TAG, "purchase state = " + purchase.getPurchaseState());
			return;
		}
		//消耗已购买的商品
		ConsumeParams consumeParams =
				ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

		// Success is reported only after the consume call returns OK, and it is delivered on the
		// UI thread via runOnUiThread. A non-OK consume result produces no listener call.
		ConsumeResponseListener listener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

					System.out.println("处理消费操作的成功" );
					((Activity)actContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pl.onSuccess(id);
						}
					});
				}
			}
		};

		billingClient.consumeAsync(consumeParams, listener);
	}
	/**
	 * One of these three methods is called per outcome, with the product id from the pay call.
	 */
	public interface PayListener{
		void onSuccess(String id);
		void onFalse(String id);
		void onCancel(String id);
	}
}
