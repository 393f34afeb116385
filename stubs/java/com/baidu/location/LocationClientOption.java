/*
 * Stand-in for the Baidu location SDK: what a LocationClient is asked for.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String addrType;
	boolean needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/**
	 * Has no effect: the coordinates are those Android's location providers give.
	 */
	public void setCoorType(String coorType) {
	}

	/**
	 * "all" asks for the city and address, as setIsNeedAddress(true) does.
	 */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/**
	 * Has no effect: the last known location is answered at once.
	 */
	public void setTimeOut(int timeOut) {
	}

	boolean isAddressWanted() {
		return needAddress || "all".equals(addrType);
	}
}
