package com.ys.android.hixiaoqu.fragement.home.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.SearchHistoryAdapter;
import com.ys.android.hixiaoqu.common.config.AppConfig;
import com.ys.android.hixiaoqu.db.SearchRecordDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.fragement.search.SearchIndexFragement;
import com.ys.android.hixiaoqu.fragement.search.SearchResultWebFragement;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.request.params.ItemDetailRequest;
import com.ys.android.hixiaoqu.net.shop.SearchKeyRequest;
import com.ys.android.hixiaoqu.task.impl.LoadSearchKeysTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.sortlist.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Tab.
 */
public class TabSearchFragement extends BaseFragement {
	// restrict the search record to five.
	public static final int HISTORY_LIMIT = 5;
	// the search range passed to the result page.
	private int searchRange = 0;
	// is showing the result web page.
	boolean showingWebResult = false;
	// the search editor.
	ClearEditText searchEdit;
	// the clear history button.
	private View clearAllView;
	// the search button.
	private Button searchButton;
	// the root of this view.
	private View rootView;
	// the search record history list.
	private ListView recordListView;
	// the key list.
	private ListView keyListView;
	// the record title.
	private View recordTitleView;
	// the hot keys, shown before the recent keys.
	List<SearchKey> hotKeys = new ArrayList<SearchKey>();
	// the record dao.
	SearchRecordDao recordDao;
	// recent key word.
	ArrayList<SearchKey> recentKeys = new ArrayList<SearchKey>();
	// the adapter for record.
	SearchHistoryAdapter historyAdapter;
	// the adapter for key.
	SearchHistoryAdapter keyAdapter;
	// the search index or result page.
	FrameLayout placeHolder;
	// the back button.
	View backButton;
	// the merged key list.
	ArrayList<SearchKey> displayKeys = new ArrayList<SearchKey>();
	// the inflater for the fragement.
	private LayoutInflater inflater;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for inflating the clear-all footer later, outside onCreateView.
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Logs entry each time the view is requested, including when the cached root is reused.
		// Nothing is logged while the fragment is not added.
		logAction("", "进入", 3019);
		// The root view is kept across view recreation, so the views, data and listeners are set
		// up only the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_search_fragement,
					container, false);
			initViews();
			initData();
			setListeners();
		}

		// The cached root can still be attached to the previous container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * init the views.
	 */
	private void initViews() {
		searchEdit = (ClearEditText) rootView.findViewById(R.id.editSearch);
		searchButton = (Button) rootView.findViewById(R.id.btnSearch);
		recordListView = (ListView) rootView
				.findViewById(R.id.searchRecordListView);
		recordTitleView = rootView.findViewById(R.id.searchRecordTitle);
		backButton = (ImageView) rootView.findViewById(R.id.ivBack);
		// Stays hidden until a search result is shown; doSearch makes it visible.
		backButton.setVisibility(View.GONE);
		keyListView = (ListView) rootView.findViewById(R.id.searchKeyList);

		// The adapter is created once and reused whenever the key list is refreshed.
		if (keyAdapter == null) {
			keyAdapter = new SearchHistoryAdapter(getActivity());
		}

		keyListView.setAdapter(keyAdapter);
		placeHolder = (FrameLayout) rootView.findViewById(R.id.flPlaceHolder);
	}

	/**
	 * add clear button.
	 */
	private void addClearHistoryFooter() {
		// The clear-all footer is the only footer on the key list, so a count of zero means it has
		// not been added yet.
		if (keyListView.getFooterViewsCount() == 0) {
			clearAllView = inflater.inflate(R.layout.btn_clear_all, null);
			clearAllView
					.setOnClickListener(new ClearAllClickListener(
							TabSearchFragement.this));
			keyListView.addFooterView(clearAllView);
		}
	}

	/**
	 * init data.
	 */
	final void initData() {
		// Recent keys are shown first; hot keys are requested afterwards.
		refreshKeyList();
		loadHotKeys();
	}

	/**
	 * refresh the key list.
	 */
	final void refreshKeyList() {
		recordDao = new SearchRecordDao(getActivity());

		// fetch the most recent key words.
		recentKeys = recordDao.getRecent(HISTORY_LIMIT);
		// add the label key word.
		SearchKey labelKey = new SearchKey();
		// The label row sits at index 0, so recentKeys always has at least one entry. For example,
		// 3 stored records give size 4, and the display list is hot keys, the label, then the 3
		// records.
		labelKey.setTitle(true);
		labelKey.setKey("最近搜索");
		recentKeys.add(0, labelKey);

		// merge the key list.
		displayKeys.clear();
		displayKeys.addAll(hotKeys);

		// if key word exist,add to list.
		if (recentKeys.size() > 1) {
			displayKeys.addAll(recentKeys);
			addClearHistoryFooter();
		} else {
			// With no records the label is dropped too, and the clear-all footer is removed if
			// present.
			recentKeys.clear();
			if (keyListView.getFooterViewsCount() > 0) {
				keyListView.removeFooterView(clearAllView);
			}

		}
		// add to adapter.
		keyAdapter.setSearchKeys(displayKeys);
		// The adapter is set again after the footer may have changed.
		keyListView.setAdapter(keyAdapter);
	}

	/**
	 * load hot keys.
	 */
	private void loadHotKeys() {
		LoadSearchKeysTask task = new LoadSearchKeysTask(getActivity(),
				new HotKeysCallback(this));
		// The request carries the city and community ids and the lat/lng of the current location.
		ItemDetailRequest request = new ItemDetailRequest();

		request.setCityId(AppPreferences.getUserLocation(getActivity()).getCityId());
		request.setCommunityId(AppPreferences.getUserLocation(getActivity()).getCommunityId());
		Location location = AppPreferences.getUserLocation(getActivity());
		if (null != location) {
			request.setLatLng(location.getLatLng());
		} else
			request.setLatLng("");
		task.execute(request);
	}

	/**
	 * set up the keyword record list.
	 */
	final void setupRecordList() {
		// read from database.
		recordDao = new SearchRecordDao(getActivity());
		// only show five
		ArrayList<SearchKey> historyKeys = recordDao.getRecent(HISTORY_LIMIT);
		// show the records.
		historyAdapter = new SearchHistoryAdapter(getActivity());

		// At most HISTORY_LIMIT (5) records are shown.
		historyAdapter.setSearchKeys(historyKeys);
		// add the clear all button at the end of the list.
		View footerView = View.inflate(getActivity(), R.layout.btn_clear_all, null);

		footerView.setOnClickListener(new ClearHistoryClickListener(
				TabSearchFragement.this));
		// A new footer view is inflated on every call but only added when the list has none.
		if (recordListView.getFooterViewsCount() == 0) {
			recordListView.addFooterView(footerView);
		}

		recordListView.setAdapter(historyAdapter);
		// The list and its title are hidden together when there is no history.
		if (historyKeys.size() > 0) {
			recordListView.setVisibility(View.VISIBLE);
			recordTitleView.setVisibility(View.VISIBLE);
		} else {
			recordListView.setVisibility(View.GONE);
			recordTitleView.setVisibility(View.GONE);
		}
		recordListView
				.setOnItemClickListener(new RecordItemClickListener(
						TabSearchFragement.this));
	}

	/**
	 * do search, open a web page which provide the result.
	 * 
	 * @param searchContent
	 *            the search key.
	 */
	public void doSearch(String searchContent) {
		// The placeholder is shown even for empty content; an empty key does nothing else.
		placeHolder.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(searchContent)) {
			// report search statistics
			SearchKeyRequest request = new SearchKeyRequest();
			request.setSearchKey(searchContent);
			// push the result url.
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			// The url is SEARCH_URL plus categoryType=CategoryItemSearch, categoryCode=the key,
			// and cityId.
			String url = StringUtils.appendParam(AppConfig.SEARCH_URL,
					"categoryType", "CategoryItemSearch");
			
			url = StringUtils.appendParam(url, "categoryCode",
					searchContent);
			// fall back to city id 4 when no city id is known.
			String cityId = AppPreferences
					.getUserLocation(getActivity()).getCityId();
			if (StringUtils.isEmpty(cityId)) {
				url = StringUtils
						.appendParam(url, "cityId", "4");
			} else {
				url = StringUtils
						.appendParam(url, "cityId", cityId);
			}

			SearchResultWebFragement fragement = new SearchResultWebFragement();
			Bundle arguments = new Bundle();
			// The result fragment gets the url and search range under these keys.
			arguments.putString("mvUrl", url);
			arguments.putInt("search_range", searchRange);
			fragement.setArguments(arguments);
			transaction.replace(R.id.flPlaceHolder, fragement);
			// Allows committing after state is saved; the transaction may then be lost if the
			// activity is restored.
			transaction.commitAllowingStateLoss();
			showingWebResult = true;
			// Every search stores a new timestamped record, after the result page is pushed.
			saveSearchRecord(searchContent);
			recordListView.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * save the search record.
	 * 
	 * @param content
	 *            the search key.
	 */
	private void saveSearchRecord(String content) {
		// The current time is stored with the key.
		SearchKey record = new SearchKey();
		record.setKey(content);
		record.setTime(System.currentTimeMillis());
		SearchRecordDao dao = new SearchRecordDao(getActivity());
		dao.save(record);
	}

	/**
	 * set up the listeners.
	 */
	private void setListeners() {
		// register the click listener, here is search.
		searchButton.setOnClickListener(new SearchClickListener(
				TabSearchFragement.this));

		backButton.setOnClickListener(new BackClickListener(
				TabSearchFragement.this));
		keyListView.setOnItemClickListener(new KeyItemClickListener(
				TabSearchFragement.this));

	}

	/**
	 * show the search index fragement.
	 */
	final void showSearchIndex() {
		// Replaces whatever the placeholder holds, including a result page.
		showingWebResult = false;
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		SearchIndexFragement index = new SearchIndexFragement();
		index.setCallback(new IndexCallback(TabSearchFragement.this));
		transaction.replace(R.id.flPlaceHolder, index);
		transaction.commitAllowingStateLoss();
	}

	private void logAction(String tid, String tn, int opCode) {
		// getActivity is only used while the fragment is attached.
		if (isAdded()) {
			UserLogAct act = new UserLogAct();
			act.setTid(tid);
			act.setTn(tn);
			UserLogManager.getInstance(getActivity()).addOperateLog(tid, opCode, 4, act);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isAdded()) {
			// Uses the same op code 3019 as the entry log in onCreateView.
			UserLogManager.getInstance(getActivity()).addOperateLog("0", 3019, 1, null);
		}
	}
}
