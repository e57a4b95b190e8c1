/*
 * Picks the API host and base URL from two static flags, which callers can change at run time.
 */
package com.tallerel.sdk.net;

/**
 * Selects the API host and base URL
 */
public class UrlConfig {
	public static boolean useOnline = true;
	public static boolean useTest = true;

	public static String getHost() {
		// The online host wins whenever its flag is set, whatever the test flag holds. The system
		// property is read only when both flags are false.
		if (useOnline) {
			return "api.platform.example";
		}
		if (useTest) {
			return "t1.api.platform.example";
		}
		return System.getProperty("sdk.api.host");
	}

	public static String getBaseUrl() {
		if (useOnline || useTest) {
			return "https://" + getHost() + "/";
		}
		// Only the system-property host is reached over plain http.
		return "http://" + getHost() + "/";
	}
}
