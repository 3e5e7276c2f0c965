/*
 * Logs user click analytics: each named method passes one fixed event name to
 * SocialEvents.logEvent, and trackClick passes a caller-chosen name through unchanged.
 */
package app.ads;

import android.content.Context;
import social.SocialEvents;

public class ClickTracker extends SocialEvents {
    /**
     * Event names are sent exactly as written, including LEADBOARD, so changing one starts a new
     * event name.
     */
    public static void trackClickLeaderboard(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_LEADBOARD"); }
    public static void trackClickDiamond(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_DIAMOND"); }
    public static void trackClickDiamondObtain(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_DIAMOND_OBTAIN"); }
    public static void trackClickBomb(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_BOMB"); }
    public static void trackClickShop(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_SHOP"); }
    public static void trackClickRecom(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_RECOM"); }
    public static void trackClickRefresh(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_REFRESH"); }
    public static void trackClickPaint(Context ctx) { SocialEvents.logEvent(ctx, "CLICK_PAINT"); }
    /**
     * For clicks without a dedicated method; the name is not checked.
     */
    public static void trackClick(Context ctx, String name) { SocialEvents.logEvent(ctx, name); }
}
