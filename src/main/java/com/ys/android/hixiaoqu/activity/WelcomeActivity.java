/*
 * First screen at launch. When the show-welcome preference is exactly "True", it requests a
 * home-screen shortcut if none was recorded and shows swipeable pages with a line indicator.
 * Otherwise it goes straight to SplashActivity and finishes. Shortcut creation sends a launcher
 * broadcast and stores a "True" flag in preferences, which isShortcutCreated reads.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.WelcomeFragmentAdapter;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 新版APP启动后的欢迎页
 *
 */
public class WelcomeActivity extends FragmentActivity {

	/**
	 * Fragment适配器
	 */
	private WelcomeFragmentAdapter adapter;
	/**
	 * ViewPager
	 */
	private ViewPager pager;
	/**
	 * 下方指示器
	 */
	private PageIndicator pageIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 如果需要显示欢迎页
		if (AppPreferences.getShowWelcomePage(this).equals("True")) {

			// 尝试创建快捷方式
			this.createShortcutIfNeeded();
			
			// 显示欢迎页
			this.setContentView(R.layout.welcome_activity);
			
			// The adapter needs the fragment manager to create pages and this activity as context
			// before the pager uses it.
			adapter = new WelcomeFragmentAdapter(
					getSupportFragmentManager());
			adapter.setContext(this);
			pager = (ViewPager) findViewById(R.id.welcomePager);
			pager.setAdapter(adapter);
			
			// The view is cast to LinePageIndicator, so the layout must hold that type under this
			// id, or a ClassCastException follows.
			pageIndicator = (LinePageIndicator) findViewById(R.id.indicator);
			pageIndicator.setViewPager(pager);
			
		} else {
			// 直接跳去启动页
			this.goToSplash();
		}
		
	}
	
	/**
	 * 跳转到启动页
	 */
	private void goToSplash() {
		Intent intent = new Intent();
		intent.setClass(WelcomeActivity.this, SplashActivity.class);
		startActivity(intent);
		// finish keeps this screen out of the back stack once the splash opens.
		finish();
	}
	
	/**
	 * 显示创建桌面快捷方式提示
	 */
	private void showShortcutDialog() {
		WelcomeShortcutAction action = new WelcomeShortcutAction(this);
		DialogUtil.showEffectDialog(
				this, 
				ResourceUtils.getText(this, R.string.msg_shortcut_title),
				ResourceUtils.getText(this, R.string.msg_shortcut_msg),
				false, 
				action, 
				null);

	}
	/**
	 * 尝试创建快捷方式
	 */
	private void createShortcutIfNeeded() {
		// The check relies on the stored flag alone, not on the launcher's actual state.
		if (!isShortcutCreated(this)) {
			this.createShortcut();
		}
	}
	
	/**
	 * 创建快捷方式
	 */
	final void createShortcut() {

		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式的标题
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				ResourceUtils.getText(WelcomeActivity.this, R.string.app_name));

		// 快捷方式的图标
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
				.fromContext(WelcomeActivity.this,
						R.drawable.ic_logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		// The shortcut reopens this activity, which shows the pages again or forwards to the
		// splash.
		Intent intent = new Intent(WelcomeActivity.this,
				WelcomeActivity.class);

		// 快捷方式的动作
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		sendBroadcast(shortcut);
		
		// 标记快捷方式已创建
		AppPreferences.setShortcutFlag(this, "True");
	}
	
	/**
	 * 判断是否已经创建过快捷方式
	 * 
	 * @param context 上下文
	 * @return 是否已创建
	 */
	public static boolean isShortcutCreated(Context context) {
		// The flag only records that the broadcast was sent. It is written as "True" even if the
		// launcher ignored the request, and any other value reads as not created.
		return AppPreferences.getShortcutFlag(context).equals("True");
	}
}
