/*
 * Stand-in for the Umeng social SDK: finishes a single sign-on from its activity result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
