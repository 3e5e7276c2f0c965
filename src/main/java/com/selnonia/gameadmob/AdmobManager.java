/*
 * Entry point for interstitial ads: init stores the debug flag and application context and starts
 * the Mobile Ads SDK, setAdIds keeps the ad unit ids in memory and in Prefs, and loadCpAd picks an
 * id and hands the request to InterstitialAdManager. init must run before setAdIds, because the
 * Prefs writes use the stored application context. The initialized flag, shared by init and
 * loadCpAd, makes sure the SDK is started at most once per instance.
 */
package com.selnonia.gameadmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.callback.Callback;
import data.holder.StringHolder;
import firebase.FirebaseAnalyticsHelper;
import logging.Log2;
import storage.Prefs;

public class AdmobManager {
	/**
	 * Null until init runs.
	 */
	private Context appContext;
	private boolean debugMode = false;
	private boolean initialized = false;
	private StringHolder adIds;

	private void initializeMobileAds(Activity activity) {
		// The flag is set before the asynchronous initialize call, so a second call made while the
		// SDK is still starting does not start it again.
		if (!initialized) {
			initialized = true;
			Log2.info("AdmobManager", "mobile ads initialize");
			MobileAds.initialize(activity, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
					initialized = true;
					Log2.debug("AdmobManager", "onInitializationComplete");
				}
			});

		}
	}

	private static volatile AdmobManager instance;

	public static AdmobManager getInstance() {
		if (instance == null) {
			synchronized (AdmobManager.class) {
				if (instance == null) {
					instance = new AdmobManager();
				}
			}
		}
		return instance;
	}

	public void init(Activity activity, boolean isDebug) {
		Log2.info("AdmobManager", "init admob sdk,isDebug:" + isDebug);
		this.debugMode = isDebug;
		appContext = activity.getApplicationContext();
		initializeMobileAds(activity);
	}

	public void setAdIds(String admobCpId, String admobRewardId, String admobBannerId) {
		adIds = new StringHolder(admobCpId, admobRewardId, admobBannerId);
		Prefs.putString(appContext, "admobCpId", admobCpId);
		Prefs.putString(appContext, "admobRewardId", admobRewardId);
		Prefs.putString(appContext, "admobBannerId", admobBannerId);
	}

	public void loadCpAd(final Activity activity, final Callback callback, boolean preload) {
		Log2.info("AdmobManager", "load admob cp:" + preload);
		initializeMobileAds(activity);
		String cpid = "";
		// If setAdIds has not run in this process, the id saved by an earlier setAdIds call is
		// used; the empty default leads to the early return below.
		if (adIds == null) {
			cpid = Prefs.getString(activity, "admobCpId", "");
		} else {
			cpid = adIds.getValue();
		}
		// In debug mode a fixed id always replaces the configured or saved one.
		if (debugMode) {
			cpid = "ca-app-pub-3940256099942544/1033173712";
		}
		Log2.info("AdmobManager", "cpid:" + cpid);
		if (TextUtils.isEmpty(cpid)) {
			Log2.error("AdmobManager", "cpid exception");
			return;
		}
		FirebaseAnalyticsHelper.logEvent(activity, "onCpAdCall");
		InterstitialAdManager.getInstance().loadCpAd(activity, cpid, callback, preload);
	}
}
