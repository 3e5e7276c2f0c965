/*
 * Keeps at most one loaded interstitial ad in a process-wide singleton and shows it on request.
 * loadCpAd either shows the cached ad at once or starts a load; a load with preload false shows
 * the ad as soon as it arrives, while preload true only stores it. Before each show,
 * attachCallback connects the SDK events to the caller's Callback. Dismissing a shown ad clears it
 * and preloads the next one with the same ad unit id and callback.
 */
package com.selnonia.gameadmob;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.callback.Callback;
import firebase.FirebaseAnalyticsHelper;
import logging.Log2;

public class InterstitialAdManager {
	/**
	 * Cleared on load failure, on dismissal and on failure to show, so null means a fresh load is
	 * needed.
	 */
	private InterstitialAd interstitialAd;

	private static volatile InterstitialAdManager instance;

	private InterstitialAdManager() {

	}

	public static InterstitialAdManager getInstance() {
		if (instance == null) {
			synchronized (InterstitialAdManager.class) {
				if (instance == null) {
					instance = new InterstitialAdManager();
				}
			}
		}
		return instance;
	}

	/**
	 * preload decides whether the loaded ad is shown now or kept for a later loadCpAd call; in
	 * both cases the loaded ad replaces any ad already held.
	 */
	private void loadAd(final Activity activity, final String cpid, final Callback callback, boolean preload) {
		Log2.info("AdmobManager", "load cp ad inner,preload:" + preload);
		InterstitialAd.load(activity, cpid, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				// The interstitialAd reference will be null until an ad is loaded.
				InterstitialAdManager.this.interstitialAd = interstitialAd;
				Log.i("AdmobManager", "cp ad onAdLoaded,preload:" + preload);
				if (!preload) {
					attachCallback(activity, cpid, callback);

					showInterstitial(activity);
				}
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// Handle the error
				Log.d("AdmobManager", "cp ad onAdFailedToLoad:" + loadAdError.toString());
				// Nothing retries here, so the next loadCpAd call starts a fresh load.
				interstitialAd = null;
				if(callback!=null){
					callback.onFailure();
				}
			}
		});
	}

	private void attachCallback(final Activity activity, final String cpid, final Callback callback) {
		if (interstitialAd == null) {
			Log.d("AdmobManager", "setCallback failed for interstitiaAd is null");
			return;
		}
		Log.d("AdmobManager", "setCallback for FullScreenContentCallback");
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdClicked() {
				// Called when a click is recorded for an ad.
				Log.d("AdmobManager", "ap ad onAdClicked");
				FirebaseAnalyticsHelper.logEvent(activity, "onAdClicked");
			}

			@Override
			public void onAdDismissedFullScreenContent() {
				// Called when ad is dismissed; preloads the next ad.
				Log.d("AdmobManager", "cp ad onAdDismissedFullScreenContent");
				FirebaseAnalyticsHelper.logEvent(activity, "onAdDismissedFullScreenContent");
				// An ad shows once, so the used one is dropped before anything can ask for the next.
				interstitialAd = null;
				if (callback != null) {
					callback.onClose();
				}
				// The same callback is passed on, so if this background load later fails, it still
				// calls that callback's onFailure.
				loadAd(activity, cpid, callback, true);
			}

			@Override
			public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
				// Called when ad fails to show.
				Log.d("AdmobManager", "cp ad onAdFailedToShowFullScreenContent：" + adError.getMessage());
				FirebaseAnalyticsHelper.logEvent(activity, "onAdFailedToShowFullScreenContent:" + adError.getMessage());
				// Unlike dismissal, a failed show does not load a replacement.
				interstitialAd = null;
				if (callback != null) {
					callback.onError();
				}
			}

			@Override
			public void onAdImpression() {
				// Called when an impression is recorded for an ad.
				Log.d("AdmobManager", "cp ad onAdImpression");
				FirebaseAnalyticsHelper.logEvent(activity, "onAdImpression");
				// The caller learns of success when the impression is recorded, not on
				// onAdShowedFullScreenContent.
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// Called when ad is shown.
				Log.d("AdmobManager", "cp ad onAdShowedFullScreenContent");
				FirebaseAnalyticsHelper.logEvent(activity, "onAdShowedFullScreenContent");
			}
		});
	}


	private void showInterstitial(Activity activity) {
		// Show the ad if it's ready.
		if (interstitialAd != null) {
			// An exception from show is printed and not passed on, and no callback method is
			// called for it.
			try {
				Log.d("AdmobManager", "cp ad show");
				interstitialAd.show(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Example: with an ad cached, preload false shows it at once, while preload true loads another
	 * that replaces it. With nothing cached, either value starts a load, and with preload false
	 * the ad shows when it arrives.
	 */
	public void loadCpAd(final Activity activity, final String cpid, final Callback callback, boolean preload) {
		if (interstitialAd == null) {
			Log2.info("AdmobManager", "mInterstitialAd is null,load ad");
			loadAd(activity, cpid, callback, preload);
		} else if (preload) {
			Log2.info("AdmobManager", "interstitialAd is not loaded,load ad");
			loadAd(activity, cpid, callback, preload);
		} else {
			Log2.info("AdmobManager", "interstitialAd is loaded,load ad");

			// Callbacks are attached just before each show, so this request's callback, not the
			// one passed when the ad was loaded, receives the events.
			attachCallback(activity, cpid, callback);

			showInterstitial(activity);
		}
	}
}
