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

/**
 * Search page fragment. Each non-blank edit of the search box swaps a new SearchByShopFragement
 * into the placeholder frame.
 */
public class SearchShopFragement extends BaseFragement {

	private ClearEditText searchEditText;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_search, container, false);
	}

	private void bindViews(View view) {
	}

	private void addTextListener() {
		searchEditText.addTextChangedListener(new SearchShopTextWatcher(this));
	}

	/**
	 * Replaces whatever is in R.id.flPlaceHolder with a new result fragment that gets the key
	 * under "searchKey". commitAllowingStateLoss lets this run even after state was saved, but
	 * such a change is not restored.
	 */
	final void showSearchResult(String searchKey) {
		// 动态添加fragment
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment searchFragment = new SearchByShopFragement();
		Bundle b = new Bundle();
		b.putString("searchKey", searchKey);
		searchFragment.setArguments(b);
		ft.replace(R.id.flPlaceHolder, searchFragment);
		ft.commitAllowingStateLoss();
	}

}
