/*
 * Base Application that shows a full-screen app-open ad each time the whole process comes to the
 * foreground; subclasses supply the ad unit id and how many hours a loaded ad stays usable.
 * onCreate registers for activity callbacks, starts the SDK, observes the process lifecycle and
 * creates the single AppOpenAdCache. The activity callbacks track which activity to show on, and
 * each process ON_START calls showAppOpenAd, which either shows the cached ad or starts a load for
 * the next time. After a shown ad is dismissed or fails to show, the cache loads a replacement.
 */
package com.selnonia.gameadmob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import firebase.FirebaseAnalyticsHelper;

import java.util.Date;

abstract public class AppOpenApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAdCache adCache;
    /**
     * This is the last started activity and serves as the host for the ad; it is not changed while
     * an ad is showing.
     */
    private Activity currentActivity;

    public abstract String getAdUnitId();

    public abstract long getExpirationHours();

    /**
     * Holds at most one loaded ad and its load time. The loading flag prevents overlapping
     * requests, and the showing flag prevents a second show while one ad is on screen.
     */
    class AppOpenAdCache {
        private AppOpenAd ad = null;
        private boolean loading = false;
        public boolean showing = false;
        private long loadTime = 0;
        private boolean isFresh() {
            // Age in milliseconds, where 3600000 is one hour. Example with 4 expiration hours: the
            // limit is 14,400,000 ms, an ad loaded 3 hours ago is 10,800,000 ms old, so it is
            // fresh, and the log prints 1.0 hours left.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            Log.i("AdmobManager", "timepassed:" + (getExpirationHours() * 3600000l - dateDifference)*1.0/3600000l);
            return dateDifference < getExpirationHours() * 3600000l;
        }
        /**
         * An ad that has expired stays referenced but is reported unavailable, so loadAd will
         * fetch a replacement for it.
         */
        public boolean isAdAvailable() {
            boolean isAdReady=ad != null;
            boolean isTimeReady=isFresh();
            Log.i("AdmobManager", "isAdReady:" + isAdReady + ",isTimeReady:" + isTimeReady);
            return isAdReady&&isTimeReady;
        }
        public void loadAd(final Context context) {
            // 不要加载多余的广告加载请求
            if (loading || isAdAvailable()) {
                return;
            }
            // Both load callbacks clear this flag, so a failed load does not block later attempts.
            loading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, getAdUnitId(), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            Log.d("AdmobManager", "open ad onAdLoaded");
                            FirebaseAnalyticsHelper.logEvent(context, "onAdLoaded");
                            AppOpenAdCache.this.ad = ad;
                            loading = false;
                            loadTime = (new Date()).getTime();

                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("AdmobManager","open ad onAdFailedToLoad:"+loadAdError.getMessage());
                            FirebaseAnalyticsHelper.logEvent(context, "onAdFailedToLoad:"+loadAdError.getMessage());
                            loading = false;
                        }
                    });
        }
        /**
         * Returns without calling callback while another ad is showing. Otherwise callback runs at
         * once when no ad is usable, or later when the shown ad is dismissed or fails to show.
         */
        public void showAd(final Activity activity, final DismissCallback callback) {
            Log.i("AdmobManager", "showAdIfAvailable");
            // 如果广告正在显示，不要显示另一个.
            if (showing) {
                Log.d("AdmobManager", "The app open ad is already showing.");
                return;
            }
            // If the app open ad is not available yet, invoke the callback.
            if (!isAdAvailable()) {
                Log.d("AdmobManager", "The app open ad is not ready yet.");
                callback.onComplete();
                // Nothing loads before the first call reaches here, so the first time the app
                // comes to the foreground after launch, no ad is shown.
                loadAd(activity);
                return;
            }
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    Log.d("AdmobManager", "open ad onAdDismissedFullScreenContent");
                    FirebaseAnalyticsHelper.logEvent(activity, "onAdDismissedFullScreenContent");
                    ad = null;
                    showing = false;
                    callback.onComplete();
                    loadAd(activity);
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                     FirebaseAnalyticsHelper.logEvent(activity, "onAdFailedToShowFullScreenContent:"+adError.getMessage());
                    Log.d("AdmobManager", "open ad onAdFailedToShowFullScreenContent:" + adError.getMessage());
                    ad = null;
                    showing = false;
                    callback.onComplete();
                    loadAd(activity);
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AdmobManager", "open ad onAdShowedFullScreenContent");
                    FirebaseAnalyticsHelper.logEvent(activity, "onAdShowedFullScreenContent");
                }
            });
            // Set before show, so that onActivityStarted stops updating currentActivity and a
            // repeated foreground event cannot start a second show.
            showing = true;
            ad.show(activity);
        }
    }

    /**
     * Returns silently if onCreate has not yet created the cache. The empty callback means nothing
     * waits for the ad to finish.
     */
    public void showAppOpenAd() {
        if(adCache==null){
            return;
        }
        // Show the ad (if available) when the app moves to foreground.
        adCache.showAd(currentActivity, new DismissCallback() {
            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // 初始化admob SDK.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // 监听app生命周期.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // onActivityStarted reads adCache.showing; this works because Application.onCreate
        // finishes before any activity starts.
        adCache=new AppOpenAdCache();
    }

    /**
     * 移动到前台时调用.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        Log.i("AdmobManager", "onMoveToForeground");
        showAppOpenAd();
    }

    /**
     * 当activity创建的时候调用.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.i("AdmobManager", "onActivityCreated:" + activity.getComponentName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.i("AdmobManager", "onActivityStarted：" + activity.getComponentName());
        // 可以正在显示的activity引用.
        if(!adCache.showing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Signals that the app-open flow is finished for one showAd call, whether or not an ad
     * appeared.
     */
    public interface  DismissCallback{
        void onComplete();
    }
}
