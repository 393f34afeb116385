/*
 * Stand-in for the Umeng social SDK: the platforms to sign in with or share to. GENERIC stands
 * for a share that reached no platform.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	GENERIC, QQ, SINA
}
