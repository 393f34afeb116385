/*
 * Hosts two tabs of the user's comments, unmade and made, in a TabHost bound to a ViewPager
 * through TabsAdapter. Each tab is a MyCommentsFragement, and a boolean "isCommented" argument
 * tells it which set to load. onSaveInstanceState stores the current tab tag under "tab", and
 * onCreateView selects that tab again once both tabs exist.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.TabsAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * my comments
 */
public class MyCommentsContainerFragement extends BaseFragement {
	private TabHost tabHost;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab_favourite_container,
				container, false);
		tabHost = (TabHost) rootView.findViewById(R.id.tabhostHome);
		// A TabHost looked up by id must have setup() called before tabs are added, or addTab
		// fails.
		tabHost.setup();
		ViewPager vpHome = (ViewPager) rootView.findViewById(R.id.vpHome);
		TabsAdapter mTabsAdapter = new TabsAdapter(this, tabHost, vpHome);

		View indicatorUmmade = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		((TextView) indicatorUmmade.findViewById(R.id.tvTabIndicator))
				.setText(ResourceUtils.getText(getActivity(),
						R.string.comment_unmake));
		// MyCommentsFragement reads this key in readArguments; false selects the "UnComment"
		// request status.
		Bundle argsUnMade = new Bundle();
		argsUnMade.putBoolean("isCommented", false);
		mTabsAdapter.addTab(
				tabHost.newTabSpec(ResourceUtils.getText(getActivity(),
						R.string.comment_unmake)).setIndicator(indicatorUmmade),
                MyCommentsFragement.class, argsUnMade);

		View indicatorMade = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		((TextView) indicatorMade.findViewById(R.id.tvTabIndicator))
				.setText(ResourceUtils.getText(getActivity(), R.string.comment_made));
		// True here selects the "Commented" status, so the two tabs differ only in this flag and
		// their labels.
		Bundle ArgsMade = new Bundle();
		ArgsMade.putBoolean("isCommented", true);
		mTabsAdapter.addTab(
                tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.comment_made)).setIndicator(indicatorMade),
                MyCommentsFragement.class, ArgsMade);
		tabHost.getTabWidget().setStripEnabled(false);

		// The tab is restored only after both addTab calls, so the saved tag matches an existing
		// tab.
		if (savedInstanceState != null) {

			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}

		// Runs after both tabs are added, so the background reaches every indicator in the tab
		// widget.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.selector_tab_background);
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Guards the case where the state is saved before onCreateView has created the TabHost.
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
