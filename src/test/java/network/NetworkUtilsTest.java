/*
 * Checks under Robolectric how NetworkUtils.getNetworkStatus maps the active network to a
 * NetworkStatus, by planting a shadowed NetworkInfo of a chosen type, subtype and connected flag
 * before each call.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.belderia.nettoolkit.NetworkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call replaces the connectivity manager's active network, so every assertion sees only
     * the network it set; the detailed state stays null and the network is always marked
     * available.
     */
    private NetworkStatus statusOf(int type, int subtype, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, subtype, true, connected));
        return NetworkUtils.getNetworkStatus(context);
    }

    @Test
    public void statusFollowsTheActiveNetworksTypeAndGeneration() {
        // A Wi-Fi network that is available but not connected gives OFF, so the connected flag
        // decides before the type does.
        assertEquals(NetworkStatus.OFF, statusOf(ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals(NetworkStatus.WIFI, statusOf(ConnectivityManager.TYPE_WIFI, 0, true));
        // Mobile networks are told apart by subtype (EDGE gives 2G, HSPA 3G, LTE 4G), while a type
        // that is neither Wi-Fi nor mobile, here Ethernet, gives OTHER.
        assertEquals(NetworkStatus.MOBILE_2G, statusOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true));
        assertEquals(NetworkStatus.MOBILE_3G, statusOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true));
        assertEquals(NetworkStatus.MOBILE_4G, statusOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        assertEquals(NetworkStatus.OTHER, statusOf(ConnectivityManager.TYPE_ETHERNET, 0, true));
    }
}
