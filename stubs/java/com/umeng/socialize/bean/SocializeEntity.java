/*
 * Stand-in for the Umeng social SDK: what a share was about, handed to the share listeners;
 * named by the service's descriptor.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
