/*
 * Hosts the chat history screen: sets the layout and title, then places a new
 * ChatAllHistoryFragment into flPlaceHolder.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.im.ChatAllHistoryFragment;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ChatListActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_chat_list );
		setupActionBar( ResourceUtils.getText( this, R.string.title_activity_chat_list ), true, false );
		showChatHistory( );
	}

	private void showChatHistory( ) {
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager( );
		FragmentTransaction ft = fm.beginTransaction( );
		ChatAllHistoryFragment wrapContent = new ChatAllHistoryFragment( );
		// replace removes whatever fragment already sits in the placeholder, so each onCreate
		// shows exactly one fresh history fragment.
		ft.replace( R.id.flPlaceHolder, wrapContent );
		// Unlike commit, this does not throw if the activity's state was already saved; the change
		// may then be lost when the state is restored.
		ft.commitAllowingStateLoss( );
	}
	
}
