/*
 * Runs the search screen: a custom action bar with a back icon, a search input and button, a list
 * of recent keys, and a placeholder frame that holds either the search index fragment or a result
 * fragment. onCreate reads search_range and search_tab_index from the intent, then builds the
 * views, loads the history and binds the button. A search logs the key, swaps in the result
 * fragment with the key, range and tab index as arguments, saves the key and hides the history.
 * Tab changes arrive through setSearchTabIndex.
 */
package com.ys.android.hixiaoqu.activity.search;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.SearchHistoryAdapter;
import com.ys.android.hixiaoqu.adapter.TabsAdapter;
import com.ys.android.hixiaoqu.data.product.SearchClickLog;
import com.ys.android.hixiaoqu.db.SearchRecordDao;
import com.ys.android.hixiaoqu.fragement.search.SearchByItemFragement;
import com.ys.android.hixiaoqu.fragement.search.SearchIndexFragement;
import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.sortlist.ClearEditText;

import java.util.ArrayList;

public class SearchActivity extends BaseFragmentActivity implements TabsAdapter.TabChangeListener {
		
    /**
     * Maximum number of recent search keys loaded into the history list.
     */
    public static final int HISTORY_LIMIT = 5;
	
	/**
	 * Read from the search_range extra; 2 switches the input hint to the shop keyword text, and
	 * the value goes to the result fragment.
	 */
	private int searchRange = 0;
	/**
	 * Set from the intent and updated by setSearchTabIndex, so a later search opens on the last
	 * chosen tab.
	 */
	private int searchTabIndex = 0;
	
	/**
	 * Only read when a search is logged; neither scope id is assigned in this class, so both are
	 * logged as 0.
	 */
	private int searchScopeId = 0;
	private int searchSubScopeId = 0;

	ClearEditText searchInput;

	private Button searchButton;
	private ListView historyListView;
	
	SearchHistoryAdapter historyAdapter;
	/**
	 * Replaced by a new instance on each loadSearchHistory call; the clear-history listener uses
	 * whichever instance is current.
	 */
	SearchRecordDao searchRecordDao;
	
	private View actionBarView;
	
	private int getSearchScopeId() {
		return this.searchScopeId;
	}

	private int getSearchSubScopeId() {
		return this.searchSubScopeId;
	}

	protected Context getActivityContext() {
		return this;
	}
	
	public ClearEditText getSearchInput() {
		return searchInput;
	}

	public void setSearchInput(ClearEditText searchInput) {
		this.searchInput = searchInput;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);
		// The action bar has to exist before initViews, which looks up the hint text view inside
		// actionBarView.
		actionBarView = setupActionBarWithLayout(ResourceUtils.getText(this, R.string.title_activity_search),
				R.layout.action_bar_home_search, false);

		searchRange = getIntent().getIntExtra("search_range", 0);
		searchTabIndex = getIntent().getIntExtra("search_tab_index", 0);
		
		initViews();
		loadSearchHistory();
		bindListeners();
	}

	private void initViews() {
		// Range 2 gets the shop keyword hint; other ranges keep the layout's hint.
		if (searchRange == 2) {
			final TextView textView = (TextView) actionBarView.findViewById(R.id.editSearch);
			textView.setHint("" + ResourceUtils.getText(this, R.string.input_search_keyword_lbs_shop));
		}
		
		searchInput = (ClearEditText) findViewById(R.id.editSearch);
		searchButton = (Button) findViewById(R.id.btnSearch);
		historyListView = (ListView)findViewById(R.id.searchRecordListView);
		
		// The index fragment fills the placeholder until a search is made.
		showSearchIndex();
	}

	private void bindListeners() {
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
	}

	final void showSearchIndex() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		final SearchIndexFragement fragment = new SearchIndexFragement();
		transaction.replace(R.id.flPlaceHolder, fragment);
		// commitAllowingStateLoss lets the swap run even after the activity state is saved, but
		// the change can be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	public void performSearch(String searchKey) {
		// Blank keys do nothing, so the current fragment and history list stay as they are.
		if (!StringUtils.isBlank(searchKey)) {
			// 记录用户搜索行为
			SearchClickLog productLog = new SearchClickLog();
			// The search key is stored in the log's color field.
			productLog.setColor(searchKey);

			UserLogManager.getInstance(getActivityContext()).addSearchLog(getSearchScopeId(),
					0, getSearchSubScopeId(), 0, productLog);
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			final SearchByItemFragement fragment = new SearchByItemFragement();					
			final Bundle bundle = new Bundle();
			// These arguments carry the key, the range and the current tab index to the result
			// fragment.
			bundle.putString("searchKey", searchKey);
			bundle.putInt("search_range", searchRange);
			bundle.putInt("search_tab_index", searchTabIndex);
			fragment.setArguments(bundle);
			transaction.replace(R.id.flPlaceHolder, fragment);
			transaction.commitAllowingStateLoss();
			
			saveSearchKey(searchKey);
			// Within this class only loadSearchHistory makes the history list visible again.
			historyListView.setVisibility(View.GONE);
		} 
	}
	
	private void saveSearchKey(String searchKey) {
		final SearchKey entity = new SearchKey();
		entity.setKey(searchKey);
		// Each saved key carries the current time in milliseconds.
		entity.setTime(System.currentTimeMillis());
		
		final SearchRecordDao dao = new SearchRecordDao(this.getActivityContext());
		dao.save(entity);
	}

	@Override
	public View setupActionBarWithLayout(String actionTitle, int layoutId, boolean homeAsBack) {
		// The custom view fills the action bar and is aligned left.
		final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
		
		View customView = getLayoutInflater().inflate(layoutId, null);
		getActionBar().setCustomView(customView, params);

		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		// setDisplayOptions with only DISPLAY_SHOW_CUSTOM clears the other display flags, which
		// leaves just the custom view.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setDisplayShowCustomEnabled(true);

		final ImageView homeImageView = (ImageView) customView.findViewById(android.R.id.home);
		homeImageView.setOnClickListener(new BackClickListener(this));
		// A true homeAsBack hides the icon; onCreate passes false, so the back icon stays visible
		// here.
		if (homeAsBack) {
			homeImageView.setVisibility(View.GONE);
		}
		return customView;
	}

	final void loadSearchHistory() {
		// The field keeps this instance for ClearHistoryClickListener.
		searchRecordDao = new SearchRecordDao(this.getActivityContext());
		final ArrayList<SearchKey> items = searchRecordDao.getRecent(HISTORY_LIMIT);

		historyAdapter = new SearchHistoryAdapter(getActivityContext());
		historyAdapter.setSearchKeys(items);

		// A new button is built on every call but added only if no footer exists, so after a clear
		// the first footer and its listener stay in place.
		final Button clearButton = new Button(this.getActivityContext());
		clearButton.setText(ResourceUtils.getText(this, R.string.clear_all_search_history));
		clearButton.setGravity(Gravity.CENTER);
		clearButton.setTextColor(Color.GRAY);
		clearButton.setBackgroundResource(0);
		
		clearButton.setOnClickListener(new ClearHistoryClickListener(this));
		// Adding the footer once keeps repeated reloads from stacking clear buttons.
		if (historyListView.getFooterViewsCount() == 0) {
			historyListView.addFooterView(clearButton);
		}
		historyListView.setAdapter(historyAdapter);
	
		// With no saved keys the whole list, including its clear button footer, is hidden.
		if (items.size() > 0) {
			historyListView.setVisibility(View.VISIBLE);
		} else {
			historyListView.setVisibility(View.GONE);
		}
		
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	public void setSearchTabIndex(int tabIndex) {
		searchTabIndex = tabIndex;
	}
}
