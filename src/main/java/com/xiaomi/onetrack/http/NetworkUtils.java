/*
 * Reports the device's network state from the active network of the system connectivity service.
 * isNetworkConnected takes its context from the app-wide provider and answers whether any network
 * is up or coming up. getNetworkType uses a caller-supplied context and maps the active network to
 * a NetType value, splitting mobile links into generations by subtype. Both methods hold no state,
 * catch any failure and fall back to a negative answer: false or UNKNOWN.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.u6b1au6b1au77d8u77d8;
import app.strings.decoder.runtime.internal.u6b1au77d8u6b1au77d8_2;

public class NetworkUtils {
    private static final String TAG = null;
    /**
     * Subtype codes matched against NetworkInfo.getSubtype() alongside the TelephonyManager
     * constants in getNetworkType.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // With no context there is no lookup, and the method falls through to false.
        Context context = com.xiaomi.onetrack.core.AppContextProvider.getContext();
        if (context != null) {
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 129));
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null) {
                    // A network that is still connecting counts as connected here. getNetworkType
                    // reports the same network as NOT_CONNECTED because it checks isConnected().
                    return netInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any failure in the lookup is logged at debug level and answered with false.
                Logger.debug(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 137),
                        u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 69));
            }
        }
        return false;
    }

    public static OneTrack.NetType getNetworkType(Context context) {

        try {
            // A null context or a missing service throws here and ends in the catch block, which
            // gives UNKNOWN.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 141));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (null == networkInfo || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                // Every branch of this switch returns, so a mobile network never reaches the
                // ethernet check. For example, subtype 13 (LTE) gives MOBILE_4G, 20 gives
                // MOBILE_5G, and a subtype not listed gives UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case NetworkUtils.NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case NetworkUtils.NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case NetworkUtils.NETWORK_TYPE_IWLAN:
                    case NetworkUtils.NETWORK_TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case NetworkUtils.NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return OneTrack.NetType.MOBILE_4G;
                    default:

                        return OneTrack.NetType.UNKNOWN;
                }
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.error(u6b1au6b1au77d8u77d8.欚欚矘矘(new byte[]{}, 247), u6b1au77d8u6b1au77d8_2.欚欚矘矘(new byte[]{}, 73), e);
        }
        // Reached after a logged failure, or for a connected network that is neither Wi-Fi, mobile
        // nor ethernet.
        return OneTrack.NetType.UNKNOWN;
    }

}
