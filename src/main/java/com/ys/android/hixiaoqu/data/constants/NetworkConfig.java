package com.ys.android.hixiaoqu.data.constants;

import com.ys.android.hixiaoqu.constants.AppConstants;

/**
 * Settings of the app's HTTP calls: the timeouts HttpUtil uses, in milliseconds, and the server
 * addresses. The servers default to the addresses the URL builders name; the system property
 * hixiaoqu.server (for example http://127.0.0.1:18080), read once, points every request at
 * another server, and hixiaoqu.map.server does the same for the Baidu map web API's requests.
 */
public class NetworkConfig {

	public static int connectTimeout = AppConstants.DEFAULT_TIMEOUT_SECONDS * 1000;

	public static int readTimeout = AppConstants.DEFAULT_TIMEOUT_SECONDS * 1000;

	/** Host of the app's server in the URLs that url/* builds. */
	public static final String DEFAULT_HOST = "api.community.example";

	public static final String DEFAULT_SERVER = "http://" + DEFAULT_HOST;

	/** Scheme, host and optional port that replace those of the app's server URLs. */
	public static String server = System.getProperty("hixiaoqu.server", DEFAULT_SERVER);

	/** Host of the Baidu map web API in the URLs of url/MapUrls. */
	public static final String MAP_HOST = "api.map.baidu.com";

	/** Scheme, host and optional port that replace those of the map URLs. */
	public static String mapServer = System.getProperty("hixiaoqu.map.server", "http://" + MAP_HOST);

	/**
	 * Returns url with its http or https prefix of DEFAULT_HOST replaced by server, or that of
	 * MAP_HOST by mapServer. Other hosts, and URLs whose setting names their own host, come back
	 * unchanged.
	 */
	public static String resolve(String url) {
		return resolve(resolve(url, DEFAULT_HOST, server), MAP_HOST, mapServer);
	}

	private static String resolve(String url, String host, String target) {
		if (url == null || ("http://" + host).equals(target)) {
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
		int hostEnd = hostStart + host.length();
		if (!url.startsWith(host, hostStart)
				|| (url.length() > hostEnd && "/?#".indexOf(url.charAt(hostEnd)) < 0)) {
			return url;
		}
		return target + url.substring(hostEnd);
	}
}
