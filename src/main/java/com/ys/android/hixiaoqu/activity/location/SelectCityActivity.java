/*
 * Lets the user choose a city, either from a Baidu location result or from a sortable list. When
 * the application already holds a city, the list loads at once. Otherwise locating starts, and the
 * listener, after its first usable result, looks up the city id by name, stores the city in the
 * application and then loads the list. The list is read from the local cities database, replaced
 * by the server's lists on success, given a '#' placeholder row and sorted with CityComparator.
 * Tapping a city updates the shared Location, saves it to preferences and closes the screen.
 */
package com.ys.android.hixiaoqu.activity.location;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.db.CitiesDao;
import com.ys.android.hixiaoqu.modal.AppConfig;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.SelectCity;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.AppConfigTask;
import com.ys.android.hixiaoqu.task.impl.LoadSelectCitiesTask;
import com.ys.android.hixiaoqu.task.impl.LoadCityIdTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.sortlist.CharacterParser;
import com.ys.android.hixiaoqu.view.sortlist.CityComparator;
import com.ys.android.hixiaoqu.view.sortlist.CityListAdapter;
import com.ys.android.hixiaoqu.view.sortlist.ClearEditText;
import com.ys.android.hixiaoqu.view.sortlist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 * 
 */
public class SelectCityActivity extends BaseFragmentActivity implements
		CityListAdapter.CityClickListener {

	private static final boolean DEBUG = false;

	private SelectCityActivity activity;

	/**
	 * Replaced in showCityList; the instance from initViews wraps the list object allCities held
	 * at creation, which loadCities later swaps out.
	 */
	CityListAdapter adapter;
	/**
	 * Blank until a city is saved or a located city name is resolved to an id; the title click
	 * tests it to decide whether to warn.
	 */
	String cityId = "";
	/**
	 * Taken from the application or built from the located city; handed to the adapter in
	 * showCityList to mark the current choice.
	 */
	City selectedCity = null;

	private ClearEditText filterEdit;

	private SideBar sideBar;
	private TextView dialogText;

	/**
	 * Converts city names for the prefix match in filterCities; the comparator below orders every
	 * list that is shown.
	 */
	private CharacterParser characterParser;
	private CityComparator pinyinComparator;

	/**
	 * Reassigned, not refilled, by loadCities, so any adapter built earlier keeps the old list
	 * object.
	 */
	List<City> allCities = new ArrayList<City>();
	List<City> majorCities = new ArrayList<City>();

	ListView cityListView;
	/**
	 * Single Location object that the listener and saveSelectedCity edit in place; loaded from
	 * preferences in startLocating, or lazily in saveSelectedCity when locating never ran.
	 */
	Location location;
	private View titleView;

	/**
	 * Created only by startLocating; stopped after the first usable result and again in onDestroy.
	 */
	public LocationClient locationClient;
	public BaiduLocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		progressEnabled = true;
		setContentView(R.layout.activity_select_city);
		titleView = initActionBar(ResourceUtils.getText(this,
				R.string.title_activity_select_city));
		AppUtils.removeActivity(this, this);

		// Views, parser and comparator must exist before loading, since showCityList, the side bar
		// and filterCities use them.
		initViews();
		bindListeners();

		initSelectedCity();
	}

	private void initSelectedCity() {
		// A held city skips locating; otherwise the list waits until locating has resolved a city
		// id.
		selectedCity = HiXiaoQuApplication.getInstance().getCity();
		if (selectedCity != null) {
			loadCities();
		} else {
			startLocating();
		}
	}

	private void bindListeners() {

		titleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title only warns while no city is saved; once a city id is set, clicking it
				// does nothing.
				if (StringUtils.isBlank(cityId)) {
					showLongToast(ResourceUtils.getText(SelectCityActivity.this,
							R.string.must_select_city));
				}
			}
		});
	}

	private void openCommunitySelect() {
		
		AppPreferences.saveUserLocation(this, location);
		
		Intent intent = new Intent();
		intent.setClass(SelectCityActivity.this, SelectCommunityActivity.class);
		startActivity(intent);
	}

	/**
	 * 开始定位
	 */
	final void startLocating() {
		// The stored location is loaded first because the listener writes the result into this
		// object instead of creating one.
		showLoadingDialogWithText(R.string.gps_locating);

		location = AppPreferences.getUserLocation(this);

		locationClient = new LocationClient(getApplicationContext());
		locationListener = new BaiduLocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll requests latitude and longitude in Baidu's coordinate system; "all" asks for
		// address details, which the listener reads through getCity and getAddrStr.
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * 加载城市列表
	 */
	final void loadCities() {
		
		showLoadingDialogWithText(R.string.lbs_query_citys);
	
	    // Database lists are held first; showCityList runs only on the server's success path,
	    // where both lists are replaced.
	    allCities=CitiesDao.getInstance(this).getAllCities();
		majorCities=CitiesDao.getInstance(this).getMajorCities();
		
		new LoadSelectCitiesTask(this,
				new ListCallback<SelectCity>() {
					@Override
					public void onSuccess(List<SelectCity> items) {
						// 加载城市数据
						Log.d("hixiaoqu", "load city data from itf");
						// Expects at least one SelectCity and takes both lists from the first one.
						allCities = items.get(0).getAllCities();
						majorCities = items.get(0).getMajorCities();
						
						showCityList();
						
					}

					@Override
					public void onFailure(Integer status) {
						showToast(ResourceUtils.getText(
								SelectCityActivity.this,
								R.string.get_city_failure));
						// The loading dialog is closed here because showCityList, which normally
						// closes it, is not reached on failure.
						dismissLoadingDialog();
					}

				}).execute(new ShopDetailRequest());

	}

	final void showCityList() {
		// 填充 热门城市
		City t = new City();
		// Placeholder row with letter '#' and an empty name, inserted once per call before
		// sorting; where it lands depends on CityComparator, and the adapter gets the hot cities
		// separately.
		t.setFirstLetter("#");
		t.setName("");
		allCities.add(0, t);
		// 根据a-z进行排序
		Collections.sort(allCities, pinyinComparator);
		// A new adapter is needed because the one from initViews still wraps the list object
		// allCities held before loadCities reassigned it.
		adapter = new CityListAdapter(this, allCities);
		adapter.setHotCities(majorCities);
		adapter.setSelectedCity(selectedCity);

		adapter.setListener(this);
		cityListView.setAdapter(adapter);
		dismissLoadingDialog();
	}

	/**
	 * 填充数据
	 */
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new CityComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setDialogTextView(dialogText);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					cityListView.setSelection(position);
				}
			}
		});

		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				City city = (City) adapter.getItem(position);
				saveSelectedCity(city);
			}
		});

		// A first adapter over the still empty list keeps adapter non-null for the side bar and
		// filter listeners until showCityList replaces it.
		adapter = new CityListAdapter(this, allCities);
		cityListView.setAdapter(adapter);

		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		filterEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterCities(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	final void filterCities(String filterStr) {

		// Both checks are case-sensitive: a city is kept when its name contains the text, or when
		// its name converted by CharacterParser starts with it. So typed letters can match through
		// the converted form even when the name itself does not contain them.
		List<City> filterDateList = new ArrayList<City>();
		boolean isFiltered;

		if (TextUtils.isEmpty(filterStr)) {
			// Empty text uses allCities itself, so the sort below reorders the full list in place.
			filterDateList = allCities;
			isFiltered = false;
		} else {
			filterDateList.clear();
			for (City city : allCities) {
				String name = city.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.convert(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(city);
				}
			}
			isFiltered = true;
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// isFiltered is false only for the empty-text case.
		adapter.setCities(filterDateList, isFiltered);
	}

	public View initActionBar(String titleText) {

		// The custom view fills the bar's width and height and is aligned left.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, // title
																										// 宽度
				ActionBar.LayoutParams.MATCH_PARENT, // title 高度
				Gravity.LEFT); // title 重心

		// layout
		View actionBarView = getLayoutInflater().inflate(
				R.layout.action_bar_select_city, null);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(actionBarView, lp);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// setDisplayOptions replaces all display flags with just the custom-view flag.
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);

		// The title and home views are found by framework ids inside the custom layout, so
		// action_bar_select_city must define views with those ids.
		TextView textView = (TextView) actionBarView
				.findViewById(android.R.id.title);
		textView.setText(titleText);

		// listener
		ImageView brandLogoImageView = (ImageView) actionBarView
				.findViewById(android.R.id.home);

		brandLogoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				SelectCityActivity.this.finish();
			}
		});

		// Returned so onCreate can keep it as titleView for bindListeners to attach the title
		// click.
		return actionBarView;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client exists only after startLocating; stopping it here ends updates when the
		// screen closes before a location result arrives.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onCitySelected(City city) {
		// A null city is ignored and the screen stays open.
		if (city != null) {
			saveSelectedCity(city);
		}
	}

	private void saveSelectedCity(City city) {
		// Without a fix in this visit (the city was already held), the stored location is read, so
		// its community is kept and its city name compared.
		if (this.location == null) {
			this.location = AppPreferences.getUserLocation(this);
		} 
		
		// isLocal is "True" only when the chosen name equals the stored city name; for example,
		// stored city A and choosing A gives "True", while choosing B gives "False".
		if(this.location.getCityName().equals(city.getName())){
			this.location.setIsLocal("True");
		}else{
			this.location.setIsLocal("False");
		}

		this.location.setCityId(city.getId());
		this.location.setCityName(city.getName());
		this.location.setLastLocationTime(System.currentTimeMillis());
		// Coordinates come from the city record, replacing any located position, and the timestamp
		// is the moment of choice.
		this.location.setLatitude(city.getLat());
		this.location.setLongitude(city.getLon());
		
		this.cityId = city.getId();
		
		// Saved before finishing; SelectCommunityActivity reads the location from preferences.
		AppPreferences.saveUserLocation(this, this.location);
		
	    SelectCityActivity.this.finish();
	}

	private void loadAppConfig() {
		try {
			// Fetches the configuration only when the application's copy is not initialised. A
			// success with an item stores it and saves its discover items and welcome message. A
			// failure starts locating, and any exception is printed and swallowed.
			if (!HiXiaoQuApplication.getInstance().getAppConfig().isInit()) {
				AppConfigTask task = new AppConfigTask(this,
						new ResultCallback<AppConfig>() {
							@Override
							public void onSuccess(AppConfig item) {
								if (item != null) {
									HiXiaoQuApplication.getInstance()
											.setAppConfig(item);
									AppUtils.saveDiscoverItems(
											SelectCityActivity.this,
											item.getDiscover());
									AppPreferences.saveWelcomeMessage(
											SelectCityActivity.this,
											item.getWelcomeMessage());
								}

							}

							@Override
							public void onFailure(Integer status,
									OperateResult result) {
								startLocating();
							}

						});
				task.execute("00");
			} else {
				Log.d("hixiaoqu", "appconfig is init before!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies a non-null location result into the shared location, then resolves the city name to a
	 * city id.
	 */
	public class BaiduLocationListener implements BDLocationListener {

		// 接收位置的时候，会调用此函数
		@Override
		public void onReceiveLocation(BDLocation bdloc) {

			if (bdloc != null) {
				location.setCityName(bdloc.getCity());
				location.setAddr(bdloc.getAddrStr());
				location.setLatitude(bdloc.getLatitude());
				location.setLongitude(bdloc.getLongitude());
				location.setIsLocal("True");

				// DateUtil.parseDateTime turns the result's time text into the long stored as the
				// last location time.
				long time = DateUtil.parseDateTime(bdloc.getTime());
				location.setLastLocationTime(time);

				// Stopped at the first usable result so later callbacks do not start more city-id
				// lookups.
				locationClient.stop();

				LoadCityIdTask cityLoadtask = new LoadCityIdTask(SelectCityActivity.this,
						new ResultCallback<String>() {
							@Override
							public void onSuccess(String item) {
								// The resolved id goes into the field, the location and a new City
								// stored in the application before the list loads.
								cityId = item;
								location.setCityId(item);
								selectedCity = new City();
								selectedCity.setId(cityId);
								selectedCity.setName(location.getCityName());
								HiXiaoQuApplication.getInstance().setCity(selectedCity);
								loadCities();
							}

							@Override
							public void onFailure(Integer status,
									OperateResult result) {
								// On failure only a toast appears; the city list is not loaded.
								showLongToast(ResourceUtils.getText(
										SelectCityActivity.this,
										R.string.gps_locating_exception));
							}

						});

				cityLoadtask.execute(location.getCityName());
			}

			// In debug mode these fixed coordinates overwrite the location even when the result
			// was null, after the id lookup has already started.
			if (NetworkUtil.isDebugMode()) {
				// 调试时启用缺省位置
				location.setLatitude(29.59328);
				location.setLongitude(106.54565);
			}

			// Runs for every callback, including a null result; loadCities shows its own dialog
			// later.
			dismissLoadingDialog();
		}

	}
}
