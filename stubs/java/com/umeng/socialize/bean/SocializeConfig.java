/*
 * Stand-in for the Umeng social SDK: the configuration of a share service, holding the share
 * listeners. No single sign-on client is configured here, so there is no SSO handler.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	/**
	 * The handler of a sign-on activity result with this request code: none, as no sign-on
	 * client is configured.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public synchronized void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	public synchronized void unregisterListener(SocializeListeners.SnsPostListener listener) {
		listeners.remove(listener);
	}

	public synchronized List<SocializeListeners.SnsPostListener> getListeners() {
		return new ArrayList<SocializeListeners.SnsPostListener>(listeners);
	}
}
