/*
 * Configures the app-open ad base class: onCreate turns debug logging off after the base setup,
 * and the overrides supply an ad unit id chosen by the debug flag and a four-hour expiration.
 */
package com.torveren.crushfruit;

import com.selnonia.gameadmob.AppOpenApplication;

import logging.Log2;

public class FruitApplication extends AppOpenApplication {
    private void configureAds() {
        Log2.setDebug(false);
    }

    @Override
    public String getAdUnitId() {
        if (Log2.isDebug()) {
            return "ca-app-pub-3940256099942544/3419835294";
        }
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        configureAds();
    }

    @Override
    public long getExpirationHours() {
        return 4;
    }
}
