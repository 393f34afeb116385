/*
 * Starts QQ authorization through SocialAuthHelper and passes the login fragment as the
 * AuthListener, so results come back to its onValidateSuccess.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;

class QqLoginClickListener  implements View.OnClickListener {
	
	final LoginFragement fragment;

	QqLoginClickListener (LoginFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {	 
		// Skips the call when the fragment is detached, because getActivity() would then be null.
		if (fragment.isAdded()) { 
			SocialAuthHelper.login(SHARE_MEDIA.QQ, fragment.getActivity(), fragment);
		}
		
	}
}
