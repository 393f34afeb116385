/*
 * Lets the user pick a region from a grid of tiles and saves the choice as a hand-picked user
 * location in AppPreferences. onCreate loads any saved location, which initViews uses to highlight
 * the Beijing, Sichuan or Chongqing tile, with Chongqing as the default. It then sizes every tile
 * listed in cityViewIds to a third of the screen width. Only those three tiles and the finish view
 * get click listeners. The selection fields cityId and cityName and the helpers saveLocation,
 * deselectAllCities, selectCityView and finishSelection are package-visible, so listener classes
 * in this package can reach them.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.PageIndicator;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.CityListFragmentAdapter;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 城市列表Activity
 * 
 */
public class CityListActivity extends BaseFragmentActivity {

	/**
	 * Tile ids in the layout, each resized by setupCityItems. Each tile must be a ViewGroup placed
	 * directly in the GridLayout, with an ImageView at child 1.
	 */
	private int[] cityViewIds = { R.id.cq_yu, R.id.sch_chuan, R.id.bj_jing,
			R.id.shh_hu, R.id.gy_gui, R.id.shx_shan, R.id.gzh_yue, R.id.hb_e,
			R.id.hn_xiang, R.id.shd_lu, R.id.fj_min, R.id.zhj_zhe };

	private ArrayList<City> cities = new ArrayList<City>();

	private float itemSize;

	private float iconSize;
	
	/**
	 * Region ids recognised by selectCityById; any other stored id falls back to highlighting the
	 * Chongqing tile.
	 */
	private static final String DEFAULT_CHONGQING_ID = "4";
	
	private static final String DEFAULT_BEIJING_ID = "1";
	
	private static final String DEFAULT_SICHUAN_ID = "116";
	
	private static final String CHONGQING_NAME = "重庆";
	
	private static final String BEIJING_NAME = "北京";
	
	private static final String SICHUAN_NAME = "四川";

	/**
	 * Left and top margin, in pixels, given to every tile.
	 */
	private static final int CITY_SPACING = 10;

	private GridLayout gridLayout;
	
	private ViewPager cityPager;
	
	private PageIndicator pageIndicator;
	
	private CityListFragmentAdapter cityAdapter;
	
	private Location location;
	
	private View finishView;

	View chongqingView;
	
	View sichuanView;
	
	View beijingView;
	
	String cityId;
	
	String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before initViews, which chooses the initial highlight from it; null when nothing
		// has been saved yet.
		location = AppPreferences.getUserLocation(this);
		
		setContentView(R.layout.city_gridview);
		
		// The action bar is configured and then both its view and the bar itself are hidden, so
		// only the grid is visible.
		setupActionBar("选择地方美食", true, false).setVisibility(View.GONE);
		getActionBar().hide();
		initCities();
		initViews();
		// Must run after initViews, which assigns the views the listeners are attached to.
		bindListeners();
	}
	
	private void initCities() {
		cities.clear();
		City chongqing = new City();
		chongqing.setIconId(R.drawable.ic_dvshop);
		chongqing.setName(CHONGQING_NAME);
		chongqing.setId("4");
		
		City sichuan = new City();
		sichuan.setId(DEFAULT_SICHUAN_ID);
		sichuan.setName(SICHUAN_NAME);
		sichuan.setIconId(R.drawable.ic_dvshop);
		
		City beijing = new City();
		beijing.setIconId(R.drawable.ic_dvshop);
		beijing.setName(BEIJING_NAME);
		beijing.setId("1");

		City shanghai = new City();
		shanghai.setIconId(R.drawable.ic_dvshop);
		shanghai.setName("上海");
		
		City guizhou = new City();
		guizhou.setIconId(R.drawable.ic_dvshop);
		guizhou.setName("贵州");
		
		City shanxi = new City();
		shanxi.setIconId(R.drawable.ic_dvshop);
		shanxi.setName("陕西");
		
		City guangzhou = new City();
		guangzhou.setIconId(R.drawable.ic_dvshop);
		guangzhou.setName("广东");
		
		City hubei = new City();
		hubei.setIconId(R.drawable.ic_dvshop);
		hubei.setName("湖北");
		
		City hunan = new City();
		hunan.setIconId(R.drawable.ic_dvshop);
		hunan.setName("湖南");
		
		City dongbei = new City();
		dongbei.setIconId(R.drawable.ic_dvshop);
		dongbei.setName("山东");
		
		City fujian = new City();
		fujian.setIconId(R.drawable.ic_dvshop);
		fujian.setName("福建");
		
		City zhejiang = new City();
		zhejiang.setIconId(R.drawable.ic_dvshop);
		zhejiang.setName("浙江");
		
		cities.add(chongqing);
		cities.add(sichuan);
		cities.add(beijing);
		cities.add(shanghai);
		cities.add(guizhou);
		cities.add(shanxi);
		cities.add(guangzhou);
		cities.add(hubei);
		cities.add(hunan);
		cities.add(dongbei);
		cities.add(fujian);
		cities.add(zhejiang);
	}

	private void bindListeners() {
		chongqingView.setOnClickListener(new SelectChongqingListener(this));
		sichuanView.setOnClickListener(new SelectSichuanListener(this));
		beijingView.setOnClickListener(new SelectBeijingListener(this));
		finishView.setOnClickListener(new FinishSelectionListener(this));
	}

	final void saveLocation() {
		// Reuses the object loaded in onCreate when there is one, so fields not set below keep
		// their stored values.
		if (this.location == null) {
			this.location = new Location();
		}
		// Marks the location as picked by hand: coordinates are zeroed and the timestamp is the
		// moment of saving.
		this.location.setIsLocal("False");
		this.location.setCityId(this.cityId);;
		this.location.setCityName(this.cityName);
		this.location.setLastLocationTime(System.currentTimeMillis());
		this.location.setLatitude(0.0);
		this.location.setLongitude(0.0);
		AppPreferences.saveUserLocation(this, this.location);
	}

	private void initViews() {
		
		gridLayout = (GridLayout) findViewById(R.id.gridView);
		chongqingView = findViewById(R.id.cq_yu);
		sichuanView = findViewById(R.id.sch_chuan);
		beijingView = findViewById(R.id.bj_jing);
		finishView = findViewById(R.id.finishSelection);
		
		// A saved location keeps its id and name as the current selection. Without one, Chongqing
		// with id "4" becomes the selection.
		if(location != null){
			this.cityId = location.getCityId();
			this.cityName = location.getCityName();
			selectCityById(this.cityId);
		}else{
			this.cityId = DEFAULT_CHONGQING_ID;
			this.cityName = CHONGQING_NAME;
			selectCityView(chongqingView);
		}
		// Sizes must be computed before setupCityItems reads itemSize and iconSize.
		computeItemSize();
		setupCityItems();
	}

	private void setupCityItems() {
		for (int i = 0; i < cityViewIds.length; i++) {
			View view = findViewById(cityViewIds[i]);
			layoutCityItem(view);
			
		}
	}

	/**
	 * compute city item size
	 */
	private void computeItemSize() {
		int screenWidth = NetworkUtil.getScreenWidth(getActivity());
		// Integer division happens before the float store. For example, a 1080-pixel screen gives
		// (1080 - 40) / 3 = 346 for the tile and 173.0 for the icon.
		itemSize = (screenWidth - 40) / 3;
		iconSize = itemSize / 2F;
	}
	
	final void finishSelection() {
		getActivity().finish();
		// Called right after finish so the closing uses top_exit with no enter animation.
		overridePendingTransition(0, R.anim.top_exit);
	}
	
	/**
	 * select city view
	 */
	void selectCityView(View view){
		// Child 0 gets the selected background and child 3 is shown, and deselectCityView reverses
		// both. Any tile passed here therefore needs at least four children.
		ViewGroup viewGroup = (ViewGroup) view;
		viewGroup.getChildAt(0).setBackgroundResource(R.drawable.city_selected_bg);
		viewGroup.getChildAt(3).setVisibility(View.VISIBLE);
	}
	
	/**
	 * select city by id
	 */
	private void selectCityById(String cityId){
		// "1" highlights Beijing and "116" highlights Sichuan. Anything else, including null or an
		// unlisted id, highlights Chongqing.
		if(DEFAULT_BEIJING_ID.equals(cityId)){
			selectCityView(beijingView);
		}else if(DEFAULT_SICHUAN_ID.equals(cityId)){
			selectCityView(sichuanView);
		}else{
			selectCityView(chongqingView);
		}
	}

	/**
	 * deselect city view
	 */
	private void deselectCityView(View view){
		ViewGroup viewGroup = (ViewGroup) view;
		viewGroup.getChildAt(0).setBackgroundResource(R.drawable.city_list_bg);
		viewGroup.getChildAt(3).setVisibility(View.GONE);
	}
	
	/**
	 * deselect all city view
	 */
	final void deselectAllCities(){
		// Only the three clickable tiles are reset.
		deselectCityView(chongqingView);
		deselectCityView(sichuanView);
		deselectCityView(beijingView);
	}

	/**
	 * layout item
	 */
	private void layoutCityItem(View view) {
		ViewGroup viewGroup = (ViewGroup) view;

		// The cast requires the tile's parent to be a GridLayout. Width and height both become
		// itemSize, so tiles are square.
		GridLayout.LayoutParams itemParams = (GridLayout.LayoutParams) viewGroup
				.getLayoutParams();
		itemParams.height = (int) itemSize;
		itemParams.width = (int) itemSize;
		itemParams.leftMargin = CITY_SPACING;
		itemParams.topMargin = CITY_SPACING;
		viewGroup.setLayoutParams(itemParams);

		ImageView icon = (ImageView) viewGroup.getChildAt(1);
		// The icon's params must be RelativeLayout params, so child 1 has to sit inside a
		// RelativeLayout.
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon
				.getLayoutParams();
		iconParams.width = (int) iconSize;
		iconParams.height = (int) iconSize;
		icon.setLayoutParams(iconParams);

		TextView name = (TextView) viewGroup.getChildAt(2);
		
	}

	/**
	 * Returns this activity for helpers that need an Activity, such as getScreenWidth and finish.
	 */
	private Activity getActivity() {
		return this;
	}

}
