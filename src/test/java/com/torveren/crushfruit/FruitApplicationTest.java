/*
 * Checks the app-open ad flow across simulated launches by counting the ad event names recorded
 * through the analytics instance. The first start loads an ad without showing it. Each later
 * foreground shows the cached ad while it is fresh and loads a replacement, and the interstitial
 * adds one show per start. Backdating the cached ad's load time through reflection makes it stale,
 * so the next start shows only the interstitial and loads again.
 */
package com.torveren.crushfruit;

import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selnonia.gameadmob.AppOpenApplication;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import phone.Phone;

// A sandbox of its own, so the process-wide lifecycle (androidx.startup, ProcessLifecycleOwner) starts fresh.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.startup")
public class FruitApplicationTest {
    private final List<String> events = FirebaseAnalytics.getInstance(null).events;

    @Test
    public void appOpenAdLoadsOnForegroundAndShowsOnNextWhileFresh() throws Exception {
        assertNotNull(MobileAds.getInitializationStatus());
        events.clear();
        Phone phone = Phone.start();
        // Nothing to show yet: the first foreground loads one (the interstitial shows once per start).
        assertEquals(1, frequency(events, "onAdLoaded"));
        assertEquals(1, frequency(events, "onAdShowedFullScreenContent"));

        // One app-open show plus this start's interstitial bring shows to 3, and the replacement
        // load brings loads to 2.
        phone = restart(phone);
        assertEquals(3, frequency(events, "onAdShowedFullScreenContent"));
        assertEquals(2, frequency(events, "onAdLoaded"));

        // Loaded 5 hours ago, past getExpirationHours() = 4: not shown, loaded anew.
        Object cache = field(AppOpenApplication.class, "adCache").get(RuntimeEnvironment.getApplication());
        field(cache.getClass(), "loadTime").setLong(cache, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5));
        // Going from 3 to 4 shows is the interstitial alone; going from 2 to 3 loads is the fresh
        // load that replaces the stale ad.
        restart(phone);
        assertEquals(4, frequency(events, "onAdShowedFullScreenContent"));
        assertEquals(3, frequency(events, "onAdLoaded"));
    }

    private static Phone restart(Phone phone) {
        phone.finish();
        // Idles the main looper for a second so the process lifecycle's delayed stop event is
        // delivered, and the app counts as backgrounded before the next start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Phone.start();
    }

    /**
     * getDeclaredField looks only at the given class, not its superclasses, so the name must be
     * declared on exactly that type or NoSuchFieldException is thrown.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
