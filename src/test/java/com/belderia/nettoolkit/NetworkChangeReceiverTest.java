/*
 * Drives the connectivity receiver under Robolectric and checks which listener callbacks it fires.
 * Each step swaps the shadowed active network and sends the connectivity broadcast. A dynamic
 * proxy serves as the listener and logs each callback's name with its first argument, so the whole
 * sequence can be compared as one list. The receiver singleton must be registered with the
 * context, and the listener with the receiver, before any broadcast. Afterwards the listener is
 * removed and the receiver unregistered.
 */
package com.belderia.nettoolkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import network.DetailedNetworkListener;
import network.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Sets the network before sending, since the receiver reads the active network when the intent
     * arrives. Idling the main looper is what delivers the broadcast, so assertions after this
     * call see its effects.
     */
    private void broadcast(NetworkInfo info) {
        shadowOf(cm).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a connected, available NetworkInfo of the given type and subtype; the subtype only
     * matters for mobile, where LTE is passed.
     */
    private static NetworkInfo network(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void registeredListenerIsToldOfEachChangeUntilUnregistered() {
        List<String> calls = new ArrayList<>();
        // The handler records "method arg" for every call, including callbacks the test does not
        // expect, which is what lets the list assertion prove no others ran.
        DetailedNetworkListener listener = (DetailedNetworkListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DetailedNetworkListener.class},
                (proxy, method, args) -> calls.add(method.getName() + " " + args[0]));
        // The SIM operator must be set before the mobile broadcast, because the test then expects
        // NetworkUtils.operator to hold China_Unicom.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.registerListener("game", listener);

        broadcast(network(ConnectivityManager.TYPE_WIFI, 0));
        broadcast(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(List.of("onConnectionChanged true", "onStatusChanged MOBILE_4G", "onMobile MOBILE_4G",
                "onMobile4G MOBILE_4G", "onConnected MOBILE_4G", "onNonWifi MOBILE_4G"), calls);
        assertEquals(OPERATOR.China_Unicom, NetworkUtils.operator);

        calls.clear();
        receiver.unregisterListener("game");
        // A null active network is a disconnect; with the listener gone, nothing is recorded.
        broadcast(null);
        assertEquals(List.of(), calls);
        context.unregisterReceiver(receiver);
    }
}
