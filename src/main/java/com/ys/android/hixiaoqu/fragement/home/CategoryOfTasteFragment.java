/*
 * Shows a grid of taste categories, each with a bundled drawable image and a name, and opens a web
 * page for the chosen one. onCreateView fills TasteAdapter from
 * CategoryDataSource.getTasteCategories() and attaches FlavourItemClickListener to the grid.
 * openFlavour looks up the category at a grid position and logs the click under the id held in
 * logId. It then starts CommonWebviewActivity with a URL carrying the CategoryFlavour type, the
 * category id and the user's stored city id.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class CategoryOfTasteFragment extends BaseBannerFragement {
	/**
	 * Height-to-width factor for a tile whose width is taken as half the screen width.
	 */
	private static final float imageAspectRatio = 0.821f;
	private GridView gridView;
	private TasteAdapter adapter;
	private ViewPager viewPager;
	private IndexConfig indexConfig;
	/**
	 * Operation id passed to UserLogManager for taste clicks, read through getLogId.
	 */
	private int logId=251;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_taste_fragment, container, false);
		this.gridView = (GridView) view.findViewById(R.id.myGridView);
		adapter = new TasteAdapter(getActivity());
		adapter.setCategories(CategoryDataSource.getTasteCategories());
		this.gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FlavourItemClickListener(this));
		return view;
	}
	
	public class TasteAdapter extends ArrayAdapter<Category> {
		private DisplayImageOptions imageOptions;
		private LayoutInflater inflater;
		private Context context;
		public TasteAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Created once per adapter, so every tile shares the same placeholder and bitmap
			// settings.
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
					.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled views are reused, so every field set below must be reset for each position.
			if (view == null) {
				view = inflater.inflate(R.layout.gridview_item_category_taste,
						parent, false);
			}
	
			Category category = getItem(position);
			TextView nameTV = (TextView) view.findViewById(R.id.categoryName);
			nameTV.setText(category.getCategoryName());
			ImageView img = (ImageView) view.findViewById(R.id.categoryImage);
			ImageLoader.getInstance().displayImage("drawable://"+category.getCategoryImgSrc(), img,
					imageOptions);
			// Integer division runs before the ratio: a 1080 px wide screen gives 540 * 0.821 =
			// 443.34, truncated to 443 px.
			int imageHeight = (int) ((NetworkUtil.getScreenWidth(context) / 2) * imageAspectRatio);
			// Layout params exist here because the view was inflated with the parent, which gives
			// it grid-compatible params.
			view.getLayoutParams().height = imageHeight;
			return view;
		}
	
		/**
		 * Clears existing items first; a null list leaves the grid empty.
		 */
		public void setCategories(List<Category> categories) {
			clear();
			if (categories != null) {
				for (Category category : categories) {
					add(category);
				}
			}
		}
	}
	
	/**
	 * position must be within the adapter's range, since ArrayAdapter.getItem indexes the backing
	 * list directly.
	 */
	final void openFlavour(int position) {
		Intent intent = new Intent();
		Category category = adapter.getItem(position);
		if (category != null) {
			logFlavourClick(category.getCategoryId(),category.getCategoryName());
			String url = StringUtils.appendParam(AppConfig.CATEGORY_PAGE_URL, "categoryType", "CategoryFlavour");

			url = StringUtils.appendParam(url, "categoryCode", category.getCategoryId());
			// The city id comes from the stored user location, and an empty value falls back to
			// the fixed id "4".
			String cityId = AppPreferences.getUserLocation(getActivity())
					.getCityId();
			if(StringUtils.isEmpty(cityId)){
				cityId = "4";
				url = StringUtils.appendParam(url, "cityId", cityId);
			}else {
				url = StringUtils.appendParam(url, "cityId", cityId);
			}
			intent.putExtra("mvTitle", category.getCategoryName());
			intent.putExtra("mvUrl", url);
			intent.putExtra("isHideActionBar", false);
			intent.setClass(getActivity(), CommonWebviewActivity.class);
			startActivity(intent);
		}
	}

	public void setIndexConfig(IndexConfig indexConfig) {
		this.indexConfig = indexConfig;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	

	private void logFlavourClick(String id,String name){
		// isAdded() keeps getActivity() non-null for UserLogManager.getInstance.
		if(isAdded()){
			UserLogAct act=new UserLogAct();
			act.setTid(id);
			act.setTn(name);
		    UserLogManager utils=UserLogManager.getInstance(getActivity());
		    utils.addOperateLog(id, getLogId(), 4, act);

		}
	}

	private int getLogId(){
		return logId;
	}
}
