/*
 * Shows a grid of city tiles, each with a remotely loaded photo and a name, and opens a web page
 * for the tapped city. onCreateView fills the inner CityAdapter from
 * CategoryDataSource.getCities(), builds the image options and computes maxGridHeight. The adapter
 * reads both displayOptions and maxGridHeight from the enclosing fragment while rendering, so they
 * must be set before the grid draws its items. Once a measured row height is known, the adapter
 * resizes the grid to fit four rows, capped by maxGridHeight. openCity logs the click, then builds
 * a URL carrying the city as both category code and city id and starts CommonWebviewActivity with
 * it.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.common.config.AppConfig;
import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.data.CategoryDataSource;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.City;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.AppSession;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class CategoryAreaFragment extends BaseBannerFragement {
	private GridView gridView;
	/**
	 * Shared by every tile's image load, with the same placeholder for loading, empty URI and
	 * failure; RGB_565 stores bitmaps at two bytes per pixel.
	 */
	private DisplayImageOptions displayOptions;
	private IndexConfig indexConfig;
	private ViewPager viewPager;
	/**
	 * Upper bound in pixels for the grid height, used by CityAdapter.adjustGridHeight.
	 */
	private int maxGridHeight;
	CityAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_city_fragment,
				container, false);
		this.gridView = (GridView) view.findViewById(R.id.myGridView);
		this.adapter = new CityAdapter(getActivity());
		adapter.setCities(CategoryDataSource.getCities());
		this.gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CityItemClickListener(this));
		// 构建展示配置
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// The cap is the screen height minus a fixed 90 dp and minus the status bar height read
		// below; for example, a 1920 px screen with 90 dp at 270 px and a 72 px status bar gives
		// 1578.
		maxGridHeight = NetworkUtil.getScreenHeight(getActivity());
		maxGridHeight = maxGridHeight - AppSession.dpToPx(getActivity(), 90);

		//用户获取精确的状态栏高度，以便确定项目主区域高度
		Rect frame = new Rect();  
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
		int statusBarHeight = frame.top;  

		maxGridHeight = maxGridHeight- statusBarHeight;
		return view;
	}
	
	public void setIndexConfig(IndexConfig indexConfig) {
		this.indexConfig = indexConfig;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	

	/**
	 * Package-private so other classes in this package can call it; null and unavailable cities
	 * are ignored without logging or navigating.
	 */
	void openCity(City city) {
		if (city == null || !city.isAvailable()) {
			return;
		}
		logCityClick(city.getId(),city.getName());
		
		// The city id is appended twice, as categoryCode and as cityId, and categoryCode is added
		// even when the id is empty.
		String url = StringUtils.appendParam(AppConfig.CATEGORY_PAGE_URL, "categoryType", "CategoryCity");
		url = StringUtils.appendParam(url, "categoryCode", city.getId());
		String cityId = city.getId();
		// An empty id is replaced by the fixed fallback "4" for the cityId parameter only;
		// categoryCode keeps the empty value.
		if(StringUtils.isEmpty(cityId)){
			cityId = "4";
			url = StringUtils.appendParam(url, "cityId", cityId);
		}else {
			url = StringUtils.appendParam(url, "cityId", cityId);
		}
		Intent intent = new Intent();
		intent.putExtra("mvTitle", city.getName());
		intent.putExtra("mvUrl",url);
		intent.putExtra("isHideActionBar",false);
		intent.setClass(getActivity(), CommonWebviewActivity.class);
		startActivity(intent);

	}

	private void logCityClick(String id,String name){
		// isAdded() guarantees the fragment is attached, so getActivity() returns a usable context
		// for UserLogManager.
		if(isAdded()){
			UserLogAct act=new UserLogAct();
			act.setTid(id);
			act.setTn(name);
		    UserLogManager userLogManager=UserLogManager.getInstance(getActivity());
		    userLogManager.addOperateLog(id, 253, 4, act);

		}
	}

	/**
	 * Inner, non-static class so getView can reach displayOptions, gridView and maxGridHeight on
	 * the enclosing fragment.
	 */
	public class CityAdapter extends ArrayAdapter<City> {
		private LayoutInflater inflater;
		private Context context;
		private int cachedHeight=0;
		public CityAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Replaces the whole contents, and a null list leaves the adapter empty.
		 */
		public void setCities(List<City> cities) {
			clear();
			if (cities != null) {
				for (City city : cities) {
					add(city);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(
					R.layout.listview_item_city, parent, false);
			City city = getItem(position);
			ImageView img = (ImageView) view.findViewById(R.id.cityImage);

			ImageLoader.getInstance().displayImage(
					city.getPhotoUrl(),
					img,
					displayOptions);
			((TextView) view.findViewById(R.id.cityName)).setText(city
					.getName());
			// The height is cached only when a recycled view has already been measured and the
			// last position is drawn, so the first layout pass never resizes the grid.
			if(convertView!=null&& convertView.getMeasuredHeight()>0&& position==getCount()-1){
				cachedHeight=  convertView.getMeasuredHeight(); //获取测量后的高度  
				adjustGridHeight();
			}
			return view;
		}
		
		private void adjustGridHeight(){
			// Assumes four rows separated by three 20 dp gaps; with a 300 px row and 20 dp at 60
			// px, the total is 1200 + 180 = 1380, which stays below a 1578 cap.
			int 			totalHeight=cachedHeight* 4+ AppSession.dpToPx(getActivity(), 20)* 3;
			if(totalHeight>maxGridHeight){
				gridView.getLayoutParams().height=maxGridHeight;
			}else{
				gridView.getLayoutParams().height=totalHeight;
			}
		}
		
		public int dpFromPx(final Context context, final float px) {
			// Divides by display density and adds 0.5 before truncating, so 100 px at density 3
			// gives 33.83, which becomes 33.
			return (int) (px / context.getResources().getDisplayMetrics().density
					+ 0.5f);
		}

		public int getCachedHeight() {
			return cachedHeight;
		}

	}
	
}
