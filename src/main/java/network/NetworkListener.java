package network;

/** Told when the device goes on or off line. */
public interface NetworkListener {
    void onConnectionChanged(boolean connected);
}
