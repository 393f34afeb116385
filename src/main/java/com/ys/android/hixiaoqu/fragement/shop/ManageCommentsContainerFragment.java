/*
 * Hosts three tabs of shop comments, Good, Medium and Bad, each a CommentsListFragment told its
 * level through the "comment_level" argument. The labels start with a count of 0. The indicator
 * TextViews sit in package-private fields that CommentStaticsCallback can reach, since it is given
 * this fragment. loadCommentCounts starts LoadCommentStaticsTask at the end of onCreateView, after
 * all three tabs are built.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.TabsAdapter;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.task.impl.LoadCommentStaticsTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ManageCommentsContainerFragment extends BaseFragement {
	private TabHost tabHost;
	private TabsAdapter tabsAdapter;
	TextView goodCountView;
	TextView mediumCountView;
	TextView badCountView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_manage_comments, container,
				false);
		tabHost = (TabHost) view.findViewById(R.id.tabhostHome);
		tabHost.setup();
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vpHome);
		// A limit of 3 pages on each side keeps all three comment lists alive while swiping, so
		// their loaded pages are not dropped.
		viewPager.setOffscreenPageLimit(3);
		tabsAdapter = new TabsAdapter(this, tabHost, viewPager);

		View viewTabFirst = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		goodCountView = (TextView) viewTabFirst
				.findViewById(R.id.tvTabIndicator);
		// Formats the label with a count of 0 until the statistics arrive.
		goodCountView.setText(ResourceUtils.getFormattedString(getActivity(),
				R.string.comments_good, 0));
		Bundle firstFrag = new Bundle();
		// The key and value must match what CommentsListFragment reads and sends as its level.
		firstFrag.putString("comment_level", "Good");
		tabsAdapter.addTab(
				tabHost.newTabSpec(
						ResourceUtils.getFormattedString(getActivity(),
								R.string.comments_good, 0)).setIndicator(
						viewTabFirst), CommentsListFragment.class, firstFrag);

		View viewTabSecond = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		mediumCountView = (TextView) viewTabSecond
				.findViewById(R.id.tvTabIndicator);
		mediumCountView.setText(ResourceUtils.getFormattedString(getActivity(),
				R.string.comments_medium, 0));
		Bundle secFrag = new Bundle();
		secFrag.putString("comment_level", "Medium");
		tabsAdapter.addTab(
				tabHost.newTabSpec(
						ResourceUtils.getFormattedString(getActivity(),
								R.string.comments_medium, 0)).setIndicator(
						viewTabSecond), CommentsListFragment.class, secFrag);

		View viewTabThird = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		badCountView = (TextView) viewTabThird
				.findViewById(R.id.tvTabIndicator);
		badCountView.setText(ResourceUtils.getFormattedString(getActivity(),
				R.string.comments_bad, 0));
		Bundle thirdFrag = new Bundle();
		thirdFrag.putString("comment_level", "Bad");
		tabsAdapter
				.addTab(tabHost.newTabSpec(
						ResourceUtils.getFormattedString(getActivity(),
								R.string.comments_bad, 10)).setIndicator(
						viewTabThird), CommentsListFragment.class, thirdFrag);
		// The counts are requested once for each view creation.
		loadCommentCounts();
		return view;
	}

	/**
	 * ShopDetailRequest fields carry the query: name holds pageStart, token holds pageSize and
	 * avatarUrl holds the user id.
	 */
	private void loadCommentCounts() {
		ShopDetailRequest request = new ShopDetailRequest();
		request.setName(pageStart.toString());
		request.setToken(pageSize.toString());
		request.setAvatarUrl(AppPreferences.getUserId(getActivity()));
		LoadCommentStaticsTask loadCommentStaticsTask = new LoadCommentStaticsTask(
				this.getActivity(), new CommentStaticsCallback(this));
		loadCommentStaticsTask.execute(request);
	}
}
