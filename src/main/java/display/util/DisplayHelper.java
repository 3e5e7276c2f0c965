/*
 * Stores the application context and picks a screen height from the default display's aspect
 * ratio, keeping both in static fields for other code to read.
 */
package display.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayHelper {

    public static int screenWidth = 480;
    public static int screenHeight = 800;

    public static Context appContext;

    public static void initDisplay(Activity activity) {
        try {
            appContext = activity.getApplicationContext();
            WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            // height/width<1.8 then standard
            float ratio = dm.heightPixels * 1.0F / dm.widthPixels;
            // Example: 720x1280 gives about 1.78 and keeps 800, while 1080x2160 gives 2.0 and
            // selects 873.
            if (ratio < 1.8f) {
                screenHeight = 800;
            } else {
                screenHeight = 873;
            }
        } catch (Exception e) {
            // On failure the error is printed, and the fields keep whatever values they already
            // had.
            e.printStackTrace();
        }
    }
}
