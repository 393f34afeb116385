package com.ys.android.hixiaoqu.data.constants;

import com.ys.android.hixiaoqu.constants.AppConstants;

/**
 * Settings of the app's HTTP calls: the timeouts HttpUtil uses, in milliseconds, and the server
 * address. The server defaults to the address the URL builders name; the system property
 * hixiaoqu.server (for example http://127.0.0.1:18080), read once, points every request at
 * another server.
 */
public class NetworkConfig {

	public static int connectTimeout = AppConstants.DEFAULT_TIMEOUT_SECONDS * 1000;

	public static int readTimeout = AppConstants.DEFAULT_TIMEOUT_SECONDS * 1000;

	/** Host of the app's server in the URLs that url/* builds. */
	public static final String DEFAULT_HOST = "api.community.example";

	public static final String DEFAULT_SERVER = "http://" + DEFAULT_HOST;

	/** Scheme, host and optional port that replace those of the app's server URLs. */
	public static String server = System.getProperty("hixiaoqu.server", DEFAULT_SERVER);

	/**
	 * Returns url with its http or https prefix of DEFAULT_HOST replaced by server. Other hosts, and
	 * every URL while server is DEFAULT_SERVER, come back unchanged.
	 */
	public static String resolve(String url) {
		if (url == null || DEFAULT_SERVER.equals(server)) {
			return url;
		}
		int hostStart;
		if (url.startsWith("http://")) {
			hostStart = 7;
		} else if (url.startsWith("https://")) {
			hostStart = 8;
		} else {
			return url;
		}
		int hostEnd = hostStart + DEFAULT_HOST.length();
		if (!url.startsWith(DEFAULT_HOST, hostStart)
				|| (url.length() > hostEnd && "/?#".indexOf(url.charAt(hostEnd)) < 0)) {
			return url;
		}
		return server + url.substring(hostEnd);
	}
}
