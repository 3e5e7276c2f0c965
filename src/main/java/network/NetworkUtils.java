/*
 * Reads the device's current connection kind from ConnectivityManager and its SIM operator from
 * TelephonyManager, and maps each onto the toolkit's enums. getNetworkStatus checks in turn for no
 * connected network, Wi-Fi, and any non-mobile transport, then sorts mobile subtypes into 2G, 3G
 * and 4G. getOperator matches the SIM's MCC+MNC string. saveOperator only stores a value in the
 * static operator field, which neither lookup reads or writes.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.belderia.nettoolkit.NetworkStatus;
import com.belderia.nettoolkit.OPERATOR;

/** Network status and SIM operator from the system services. */
public class NetworkUtils {
    /** The operator last saved. */
    public static OPERATOR operator = OPERATOR.UNKNOWN;

    public static NetworkStatus getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network and one that is not yet connected both count as OFF.
        if (info == null || !info.isConnected()) {
            return NetworkStatus.OFF;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.WIFI;
        }
        // Any transport other than Wi-Fi and mobile, such as Ethernet or Bluetooth, lands here as
        // OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkStatus.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkStatus.MOBILE_3G;
            // IWLAN is counted with LTE as 4G; subtypes not listed here, such as NR, fall to
            // OTHER.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkStatus.MOBILE_4G;
            default:
                return NetworkStatus.OTHER;
        }
    }

    /** The SIM operator, from its MCC+MNC code. */
    public static OPERATOR getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // String.valueOf turns a null operator into "null", so the switch does not throw and the
        // lookup reaches UNKNOWN.
        switch (String.valueOf(tm.getSimOperator())) {
            // The code is the 3-digit MCC followed by the MNC; for example, "46001" is MCC 460
            // with MNC 01, which maps to China_Unicom.
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR.China_Mobile;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR.China_Unicom;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR.China_Telecom;
            default:
                return OPERATOR.UNKNOWN;
        }
    }

    public static void saveOperator(OPERATOR op) {
        operator = op;
    }
}
