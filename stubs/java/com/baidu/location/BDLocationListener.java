/*
 * Stand-in for the Baidu location SDK: receives the fixes of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

	/**
	 * Called on the main thread, with null when no location is known.
	 */
	void onReceiveLocation(BDLocation location);
}
