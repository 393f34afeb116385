/*
 * Holds a search box whose text changes swap a new SearchByShopFragement for the current text into
 * R.id.flPlaceHolder. onCreateView inflates the layout and finds the first ClearEditText in it. It
 * then attaches a SearchShopTextWatcher, which calls back into showSearchResult.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.view.sortlist.ClearEditText;

public class SearchShopFragement extends BaseFragement {

	/**
	 * Stays null when the inflated layout has no ClearEditText; in that case no watcher is
	 * attached.
	 */
	private ClearEditText searchEditText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_search, container, false);
		bindViews(view);
		addTextListener();
		return view;
	}

	private void bindViews(View view) {
		searchEditText = findClearEditText(view);
	}

	/**
	 * Depth-first search: the view itself is checked first, then each child in index order, and
	 * the first match wins.
	 */
	private static ClearEditText findClearEditText(View view) {
		if (view instanceof ClearEditText) {
			return (ClearEditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ClearEditText found = findClearEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void addTextListener() {
		if (searchEditText != null) {
			searchEditText.addTextChangedListener(new SearchShopTextWatcher(this));
		}
	}

	final void showSearchResult(String searchKey) {
		// 动态添加fragment
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Each qualifying text change builds a new results fragment, which replaces the previous
		// one rather than reusing it.
		Fragment searchFragment = new SearchByShopFragement();
		Bundle b = new Bundle();
		b.putString("searchKey", searchKey);
		searchFragment.setArguments(b);
		ft.replace(R.id.flPlaceHolder, searchFragment);
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, though that change may then be lost on restore.
		ft.commitAllowingStateLoss();
	}

}
