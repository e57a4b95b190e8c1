/*
 * Sorts the device's active connection into a short label string and answers yes/no questions from
 * that label. getNetworkType gets the active network from the ConnectivityManager of FwManager's
 * context. It returns wifi for a Wi-Fi transport and otherwise maps the telephony radio type to
 * 2G, 4G or 3G. isNetworkAvailable, isWifiConnection and isCmwap each call getNetworkType afresh,
 * so each answer reflects the state at call time. FwManager must already hold a context.
 */
package com.tallerel.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tallerel.framework.FwManager;

/**
 * 网络信息
 **/

public class NetWorkUtil {

	private NetWorkUtil() {}

	/**
	 * 检测当前是否为可连接的网络状態
	 */
	public static boolean isNetworkAvailable() {
		// getNetworkType returns unknown only when there is no active network, so any other label
		// counts as available.
		if (NetworkType.UNKNOWN.endsWith(getNetworkType())) {
			return false;
		} else {
			return true;
		}
	}

	public static class NetworkType {
		public static final String WIFI = "wifi";
		public static final String NET_CMWAP = "cmwap";
		public static final String NET_CMNET = "cmnet";
		public static final String NET_2G = "2G";
		public static final String NET_3G = "3G";
		public static final String NET_4G = "4G";
		public static final String UNKNOWN = "unknown";
	}

	/**
	 * 获得当前的网络状態
	 */
	public static String getNetworkType() {
		Context context = FwManager.getContext();
		// 检查网络
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
		// A null active network means the device has no connection at all.
		if (netInfo == null) {
			return NetworkType.UNKNOWN;
		}

		int nType = netInfo.getType();
		String netType = NetworkType.UNKNOWN;
		// Any active network that is not Wi-Fi is labelled from the telephony radio type, even if
		// it is not mobile.
		if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = NetworkType.WIFI;
		} else {
			// 非 wifi 连接一律按移动网络的制式判断
			TelephonyManager telM = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int networkType = telM.getNetworkType();
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				netType = NetworkType.NET_2G;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				netType = NetworkType.NET_4G;
				break;
			// Every radio type not listed above, including an unknown one, is reported as 3G.
			default :
				netType = NetworkType.NET_3G;
			}

		}
		return netType;
	}

	/**
	 * 是否是CMWAP状態
	 */
	public static boolean isCmwap() {
		boolean result = false;
		String currentNetworkType = getNetworkType();
		// The APN check runs only for 2G, so a 3G or Wi-Fi connection returns false without
		// reading extra info.
		if (NetworkType.NET_2G.equals(currentNetworkType)) {
			String netMode = null;
			// Any exception thrown in this block is swallowed and leaves result false.
			try {
				ConnectivityManager connectMgr = (ConnectivityManager) FwManager
						.getContext().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				if (connectMgr != null) {
					NetworkInfo mobNetInfoActivity = connectMgr
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobNetInfoActivity != null) {
						if (mobNetInfoActivity.isConnected()) {
							// For a connected mobile network, the extra info is the access point
							// name, which is compared to cmwap ignoring case.
							netMode = mobNetInfoActivity.getExtraInfo();
						}
					}
				}
				if (NetworkType.NET_CMWAP.equalsIgnoreCase(netMode))
					result = true;

			} catch (Exception e) {
			}
		}
		return result;

	}

	/**
	 * 是否是wifi链接
	 */
	public static boolean isWifiConnection() {
		return NetworkType.WIFI.endsWith(getNetworkType());
	}
}
