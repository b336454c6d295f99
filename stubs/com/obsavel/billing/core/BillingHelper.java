// Stand-in for Google Play billing: answers unpaid; only markPurchasedForTest marks an item bought.
package com.obsavel.billing.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {

	public interface Callback {
		void onPurchaseResult(int requestCode, List<String> ownedSkus);
	}

	private static BillingHelper instance;
	private final List<String> owned = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static boolean isGooglePlay() {
		return true;
	}

	public static synchronized BillingHelper getInstance() {
		if (instance == null) {
			instance = new BillingHelper();
		}
		return instance;
	}

	public static boolean isWatermarkUnlocked(Context context) {
		for (String sku : getInstance().owned) {
			if (sku.endsWith("watermark")) {
				return true;
			}
		}
		return false;
	}

	public String getPurchasedItem(Context context, String sku) {
		return owned.contains(sku) ? sku : "";
	}

	public void queryPurchases(Context context, final Callback callback, final int requestCode) {
		final List<String> skus = new ArrayList<String>(owned);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onPurchaseResult(requestCode, skus);
			}
		});
	}

	// No store here: the purchase ends unbought, the callback gets the items owned before.
	public void purchase(Activity activity, String sku, Callback callback, int requestCode) {
		queryPurchases(activity, callback, requestCode);
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}

	public void markPurchasedForTest(String sku) {
		owned.add(sku);
	}
}
