/*
 * Startup screen that shows a splash image and then decides where the user goes. If a saved
 * location holds both a city id and a community id, it starts the fade animation and hands itself
 * to SplashAnimationListener. Otherwise it starts a GPS-enabled location request; LocationReceiver
 * fills currentLocation and starts a city-id lookup. The package-visible methods checkAndGoMain,
 * hideLocatingIndicator, locateCurrentPlace and searchNearbyIfLocated are entry points for the
 * callback objects this class creates with itself. checkAndGoMain ends the splash by opening
 * either the main screen or city selection.
 */
package com.ys.android.hixiaoqu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.location.SelectCityActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.task.impl.AppConfigTask;
import com.ys.android.hixiaoqu.task.impl.LoadCityIdTask;
import com.ys.android.hixiaoqu.task.query.CommunityListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 应用启动界面
 */
public class SplashActivity extends BaseActivity {
	// 定位模块
	private LocationClient locationClient;
	/**
	 * Kept in a field after being registered with locationClient in startLocating.
	 */
	private LocationReceiver locationListener;
	
	/**
	 * Shared state: set from preferences by hasSavedLocation, filled in by LocationReceiver, and
	 * read by locateCurrentPlace, searchNearbyIfLocated and fetchNearbyCommunities.
	 */
	Location currentLocation;
	
	// 图片加载配置
	private DisplayImageOptions imageOptions;
	// 启动时显示的图片
	private ImageView backgroundView;
	/**
	 * 延迟时间(毫秒)
	 */
	private static final int SPLASH_DELAY = 1000;
	/**
	 * The inflated layout is kept so later code can find the indicator views and run the fade
	 * animation on the whole screen.
	 */
	private View rootView;
	
	private ImageView secondaryBackgroundView;
	
	
	Handler handler = new Handler();
	
	String locatedCityId = "";
	City city = null;
	
	boolean locating = false;
	
	/**
	 * 判断是否有保存的用户最后选择的地址
	 */
	private boolean hasSavedLocation() {
		boolean result = false;

		// 判断是否保存最后的位置
		currentLocation = AppPreferences.getUserLocation(SplashActivity.this);

		// Reading preferences also sets currentLocation, so the locating path reuses and
		// overwrites a stored object instead of creating a new one.
		if (currentLocation != null) {
			String cityId = currentLocation.getCityId();
			String communityId = currentLocation.getCommunityId();

			// Both ids must be non-blank. For example, a saved city with a blank community id
			// returns false and sends onCreate down the locating path.
			if (StringUtils.isBlank(cityId) || StringUtils.isBlank(communityId)) {
				result = false;
			} else {
				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		rootView = View.inflate(SplashActivity.this, R.layout.splash_activity, null);
		// 加载起始界面
		setContentView(rootView);
		
		// 加载启动图片
		loadSplashImage();
		
		// 如果已保存地址
		if (this.hasSavedLocation()) {
			
			// 开启动画
			this.startFadeAnimation();
			
		} else {
			// 如果没有已保存的地址, 则去定位
			this.startLocating();
		}
		
		// 记录启动日志
		UserLogManager.getInstance(SplashActivity.this).createBootLog();
		UserLogManager.getInstance(SplashActivity.this).addOperateLog("0", 0,
				6, null);
		
	}
	
	/**
	 * 加载启动图片
	 */
	private void loadSplashImage() {
		// The same drawable is shown while loading, for an empty URI and on failure. RGB_565
		// stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ic_dvshop)
        .showImageForEmptyUri(R.drawable.ic_dvshop)
        .showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
        .cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
        .bitmapConfig(Bitmap.Config.RGB_565).build();
		
		String channelId = AppUtils.getUmengChannel(this);
		
		backgroundView = (ImageView) rootView.findViewById(R.id.ivSplashBg);
		
		String path = AppUtils.getLatestImagePath(this);
		
		// The channel checks come before the downloaded-image path, so builds for these two
		// channels never show a downloaded image.
		if (channelId.equals("wandoujia.com")) {
			loadWandoujiaSplashImage();
		} else if (channelId.equals("zhushou.360.cn")) {
			load360SplashImage();
		} else if (!StringUtils.isBlank(path)) {
			this.loadSplashImageFromFile(path);
		} else {
			this.loadDefaultSplashImage();
		}
	}

	/**
	 * 加载默认的启动图片
	 */
	private void loadDefaultSplashImage() {
		Log.d("hixiaoqu", "loadSplashImg default img");
		ImageLoader.getInstance().displayImage("drawable://2130837730", backgroundView, imageOptions, null);
	}
	
	/**
	 * 加载指定文件的启动图片
	 * 
	 * @param path 图片文件路径
	 */
	private void loadSplashImageFromFile(String path) {
		path = "file://" + path;
		
		Log.d("hixiaoqu", "loadSplashImg:" + path);
		ImageLoader.getInstance().displayImage(path, backgroundView, imageOptions, null);
	}
	
	
	private void loadWandoujiaSplashImage() {
		Log.d("hixiaoqu", "loadSplashImg default img");
		ImageLoader.getInstance().displayImage("drawable://2130837935", backgroundView, imageOptions, null);
	}
	
	private void load360SplashImage() {
		Log.d("hixiaoqu", "loadSplashImg default img");
		ImageLoader.getInstance().displayImage("drawable://2130837731", backgroundView, imageOptions, null);
	}
	
	/**
	 * 开始定位
	 */
	private void startLocating() {
		// The indicator is shown before the client starts; hideLocatingIndicator is its
		// counterpart.
		this.showLocatingIndicator();
		
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setIsNeedAddress(true);

		option.setTimeOut(10000);

		locationClient.setLocOption(option);
		// Results arrive in LocationReceiver.onReceiveLocation. onDestroy stops the client if this
		// field is set.
		locationClient.start();
	}

	/**
	 * 显示定位中的提示
	 */
	private void showLocatingIndicator() {
		rootView.findViewById(R.id.pbLocating).setVisibility(View.VISIBLE); 
		rootView.findViewById(R.id.tvAutoLocating).setVisibility(View.VISIBLE);;
	}
	
	/**
	 * 隐藏定位中的提示
	 */
	 final void hideLocatingIndicator() {
		 // GONE also removes the views from the layout, unlike INVISIBLE.
		 rootView.findViewById(R.id.pbLocating).setVisibility(View.GONE);
		 rootView.findViewById(R.id.tvAutoLocating).setVisibility(View.GONE);
	}
	/**
	 * 淡入动画
	 */
	private void startFadeAnimation() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		rootView.startAnimation(animation);

		animation.setAnimationListener(new SplashAnimationListener(SplashActivity.this));
	}


	/**
	 * 检查并进入首页
	 */
	final void checkAndGoMain() {
		
		this.checkAppConfigInit();
		
		// 判断地址信息,如果有,则跳转到首页
		Location location = AppPreferences.getUserLocation(SplashActivity.this);
		// The location is read again from preferences instead of taken from currentLocation, so
		// only what was saved counts. isDataIntegrity chooses between the main screen and city
		// selection.
		if (location != null && location.isDataIntegrity()) {
			// 如果保存的值有效
			this.goToMain();
		} else {
			this.goToSelectCity();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// locationClient stays null when a saved location skipped locating.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	private void goToMain() {
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so pressing Back on the next screen does
		// not return here.
		finish();
	}

	private void goToSelectCity() {
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, SelectCityActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 检查并且初始化AppConfig
	 */
	private void checkAppConfigInit() {
		// Any exception from reading the config or starting the task is printed and swallowed, so
		// checkAndGoMain still goes on to navigate.
		try {
			if (!HiXiaoQuApplication.getInstance().getAppConfig().isInit()) {
				// 如果未初始化,则初始化
				AppConfigTask task = new AppConfigTask(SplashActivity.this, new SplashConfigCallback(this));
				task.execute(new String[] {"00"});
			} else {
				Log.d("hixiaoqu", "appconfig is init before!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 定位回调监听
	 */
	public class LocationReceiver implements BDLocationListener {

		final SplashActivity activity = SplashActivity.this;

		/**
		 * 定位结果回调
		 * 
		 * @param location
		 *            定位结果
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.d("hixiaoqu", "locating onReceiveLocation");
			if (location != null) {
				
				// A location loaded by hasSavedLocation is reused and overwritten field by field;
				// a new one is created only when none is stored.
				if (currentLocation == null) {
					currentLocation = new Location();
				}
				
				// 提取地址信息
				currentLocation.setCityName(location.getCity());
				String addr = location.getAddrStr();
				currentLocation.setAddr(addr);
				currentLocation.setLatitude(location.getLatitude());
				currentLocation.setLongitude(location.getLongitude());
				// isLocalLocation later compares against this exact string.
				currentLocation.setIsLocal("True");
				
				// 定位的日期时间
				String dotDate = location.getTime();
				// DateUtil turns the location's time string into a long, which is stored as the
				// last location time.
				long datetime = DateUtil.parseDateTime(dotDate);
				currentLocation.setLastLocationTime(datetime);
				
				// 停止定位
				locationClient.stop();
				
				// The city id is looked up by the located city name, and SplashCityCallback
				// handles the result.
				LoadCityIdTask task = new LoadCityIdTask(SplashActivity.this, new SplashCityCallback(this));
				task.execute(new String[] {currentLocation.getCityName()});
			}

			// 模拟器使用固定坐标
			if (NetworkUtil.isEmulator() && currentLocation != null) {
				// This also applies when no fix arrived but a stored location exists, because only
				// currentLocation is checked.
				currentLocation.setLatitude(29.59328);
				currentLocation.setLongitude(106.54565);
			}
		}

	}
	
	final void locateCurrentPlace() {
		Log.d("hixiaoqu", "locateCurrentPlace!");
		// Nothing happens unless both coordinates are set. Community id and name get a fixed
		// value, and the location is saved before checkAndGoMain reads it back from preferences.
		if (currentLocation != null && currentLocation.getLatitude() != null && currentLocation.getLongitude() != null) {
			currentLocation.setCommunityId("0000000000000000000000000");
			currentLocation.setCommunityName("0000000000000000000000000");
			AppPreferences.saveUserLocation(SplashActivity.this, currentLocation);
			
			// 执行跳转到首页
			this.checkAndGoMain();
		} 
	}
	
	
	/**
	 * 定位到自己所在的位置之后,搜索附近小区
	 */
	final void searchNearbyIfLocated() {
		
		// Uses the same coordinate guard as locateCurrentPlace; without coordinates no search
		// starts.
		if (currentLocation != null && currentLocation.getLatitude() != null && currentLocation.getLongitude() != null) {
			
			// 搜索附近小区
			this.fetchNearbyCommunities();
			
		}
	}
	
	/**
	 * 搜索附近小区列表
	 */
	private void fetchNearbyCommunities() {
		// 加载附近小区
		CommunityListTask task = new CommunityListTask(this, new SplashCommunityCallback(this));
		// The request carries getLatLng's value in summary, the city name in tags, a count of
		// 2000, and in enabled whether the position came from live locating.
		String currentLatLng = currentLocation.getLatLng();
		
		BaiduShopRequest req = new BaiduShopRequest();
		req.setCode("10");
		req.setMessage("1");
		req.setSummary(currentLatLng);
		req.setCount(2000);
		req.setEnabled(this.isLocalLocation());
		req.setTags(currentLocation.getCityName());
		
		task.setQueryType(1);
		task.execute(new BaiduShopRequest[] {req});
		
	}
	
	private boolean isLocalLocation() {
		boolean result = false;
		if (currentLocation != null) {
			String isLocalStr = currentLocation.getIsLocal();
			// Only the exact string "True", as written by LocationReceiver, counts; "true" or any
			// other value gives false.
			result = isLocalStr.equals("True"); 
		}
		return result;
	}
	
}
