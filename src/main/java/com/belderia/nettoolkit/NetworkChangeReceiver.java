/*
 * Singleton broadcast receiver that turns connectivity broadcasts into listener callbacks. Each
 * broadcast reads the current network status and posts it to a main-looper handler. The handler
 * compares it with the stored status and, on a change, notifies every registered listener.
 * Detailed listeners get category callbacks. While listeners exist, the handler also re-reads the
 * status every 60 seconds. Each broadcast also stores the current carrier.
 */
package com.belderia.nettoolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import network.DetailedNetworkListener;
import network.NetworkListener;
import network.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * 当前网络的状态
     */
    private NetworkStatus currentStatus;

    /**
     * 当前注册的接收者
     */
    private Map<String, NetworkListener> listeners = new ConcurrentHashMap<>();
    /**
     * Mirrors the keys of listeners; a non-empty set keeps the 60-second re-check chain going.
     */
    private CopyOnWriteArraySet<String> pendingKeys = new CopyOnWriteArraySet<String>();

    /**
     * Application context from the latest broadcast, read by the delayed re-check. It is set
     * before any re-check is queued, because re-checks start only after a status message, and
     * onReceive posts that message.
     */
    private Context context;

    private static NetworkChangeReceiver instance;

    private NetworkChangeReceiver() {
    }

    /** The one receiver; register it for CONNECTIVITY_CHANGE with Context.registerReceiver. */
    public static synchronized NetworkChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
        }
        return instance;
    }

    /**
     * Reusing a key replaces the earlier listener. The new listener hears only the next status
     * change, not the current status.
     */
    public void registerListener(String key, NetworkListener listener) {
        listeners.put(key, listener);
        pendingKeys.add(key);
    }

    public void unregisterListener(String key) {
        listeners.remove(key);
        pendingKeys.remove(key);
    }

    public void onReceive(Context context, Intent intent) {
        final String action = StringDefaults.valueOrDefault(intent.getAction(), "");
        this.context = context.getApplicationContext();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Drops a status message not yet handled, so only the newest status from a burst of
            // broadcasts is processed.
            handler.removeMessages(MSG_STATUS_CHANGED);
            NetworkStatus status = NetworkUtils.getNetworkStatus(context);
            Message msg = Message.obtain();
            msg.what = MSG_STATUS_CHANGED;
            msg.obj = status;
            handler.sendMessage(msg);

            /**
             * 保存运营商
             */
            NetworkUtils.saveOperator(NetworkUtils.getOperator(context));
        }
    }

    private boolean hasListeners() {
        return pendingKeys.size() > 0;
    }


    private void cancelPoll(Handler handler) {
        handler.removeMessages(MSG_CHECK_NETWORK);
    }

    private static final int MSG_STATUS_CHANGED = 0;
    private static final int MSG_CHECK_NETWORK = 1;


    /**
     * Returns true when the caller must stop: for a null listener, or off the main thread after
     * reposting the notification there. Returns false only on the main thread, where the caller
     * notifies directly.
     */
    private boolean postToMainThread(final NetworkStatus status, final NetworkListener listener) {
        if (null == listener)
            return true;
        if (Looper.myLooper() == Looper.getMainLooper())
            return false;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyListener(status, listener);
            }
        });
        return true;

    }

    private void notifyDetailed(NetworkStatus status, DetailedNetworkListener l) {
        if (postToMainThread(status, l)) return;
        // Example: MOBILE_3G calls onConnectionChanged(true), onStatusChanged, onMobile,
        // onMobile3G, onConnected and onNonWifi, in that order. OTHER gets
        // onConnectionChanged(true), onStatusChanged and onNonWifi, but not onConnected.
        l.onConnectionChanged(NetworkStatus.OFF != status);
        l.onStatusChanged(status);
        if (NetworkStatus.WIFI == status)
            l.onWifi(status);
        if (NetworkStatus.OFF == status)
            l.onDisconnected(status);
        if (NetworkStatus.MOBILE_2G == status || NetworkStatus.MOBILE_3G == status
                || NetworkStatus.MOBILE_4G == status) {
            l.onMobile(status);
        }
        if (NetworkStatus.MOBILE_2G == status) {
            l.onMobile2G(status);
        }
        if (NetworkStatus.MOBILE_3G == status) {
            l.onMobile3G(status);
        }
        if (NetworkStatus.MOBILE_4G == status) {
            l.onMobile4G(status);
        }
        if (NetworkStatus.OFF != status && NetworkStatus.OTHER != status) {
            l.onConnected(status);
        }
        if (NetworkStatus.OFF != status && NetworkStatus.WIFI != status) {
            l.onNonWifi(status);
        }
    }

    private void notifyListener(final NetworkStatus status, final NetworkListener listener) {
        if (postToMainThread(status, listener)) {
            return;
        }
        if (listener instanceof DetailedNetworkListener) {
            notifyDetailed(status, (DetailedNetworkListener) listener);
        } else {
            listener.onConnectionChanged(NetworkStatus.OFF != status);
        }
    }

    private void updateStatus(final NetworkStatus newStatus) {
        // The first status is only recorded, with no callbacks. After that, listeners hear only of
        // a status that differs from the stored one.
        if (null == currentStatus) {
            currentStatus = newStatus;
            return;
        } else {
            /**
             * 和网络状态进行对比，只有网络状态变化的情况下才会筛选监听列表调用其回调。
             */
            if (currentStatus.compareTo(newStatus) == 0)
                return;
            currentStatus = newStatus;
        }
        for (Map.Entry<String, NetworkListener> listenersItem : listeners.entrySet()) {
            NetworkListener l = listenersItem.getValue();
            if (null != l) {
                notifyListener(newStatus, listenersItem.getValue());
            }
        }
    }

    /**
     * Queues one re-check 60 seconds later; each handled message queues the next.
     */
    private void schedulePoll(Handler handler) {
        Message msg = Message.obtain();
        msg.what = MSG_CHECK_NETWORK;
        /**
         * 使用单次执行的POLL(轮询)来进行网络状况校验
         */
        handler.sendMessageDelayed(msg, 60000);
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STATUS_CHANGED:
                    updateStatus((NetworkStatus) msg.obj);
                    /**
                     * 进行POLL
                     */
                    if (hasListeners()) {
                        // Cancelling first keeps at most one re-check pending and restarts its
                        // 60-second delay on every broadcast.
                        cancelPoll(this);
                        schedulePoll(this);
                    }
                    break;
                case MSG_CHECK_NETWORK: {

                    /**
                     * 重新校验状态
                     */
                    NetworkStatus realStatus = NetworkUtils.getNetworkStatus(context);
                    // A null reading is ignored and the stored status is kept.
                    if (realStatus != null) {
                        updateStatus(realStatus);
                    }
                    // Once no listeners remain, no new re-check is queued and the chain ends.
                    if (hasListeners()) {
                        cancelPoll(this);
                        schedulePoll(this);
                    }

                }
                break;
            }
        }
    };


}
