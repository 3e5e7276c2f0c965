/*
 * Adds to NetworkListener's on/off callback one method per kind of network change, each of which
 * receives the NetworkStatus the device moved to.
 */
package network;

import com.belderia.nettoolkit.NetworkStatus;

/** Also told which kind of network the device moved to. */
public interface DetailedNetworkListener extends NetworkListener {
    void onStatusChanged(NetworkStatus status);

    void onWifi(NetworkStatus status);

    void onDisconnected(NetworkStatus status);

    void onMobile(NetworkStatus status);

    void onMobile2G(NetworkStatus status);

    void onMobile3G(NetworkStatus status);

    void onMobile4G(NetworkStatus status);

    void onConnected(NetworkStatus status);

    void onNonWifi(NetworkStatus status);
}
