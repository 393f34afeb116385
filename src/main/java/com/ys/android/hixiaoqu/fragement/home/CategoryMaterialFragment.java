/*
 * Builds the material category screen by hand instead of from a layout: each category becomes a
 * title row with an icon and name, followed by rows of four equal square sub-category cells.
 * initMetrics must run before fillCategories, because every cell's width and height come from
 * itemWidth, the screen width divided by columnCount. Each filled cell carries its sub-category
 * Category as a tag and uses the fragment as its click listener. onClick reads that tag and passes
 * it to openCategory, which logs the click and opens CommonWebviewActivity. The URL there carries
 * the CategoryFood type, the category id and the user's stored city id.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class CategoryMaterialFragment extends BaseBannerFragement implements
		View.OnClickListener {
	/**
	 * Cells per row; it sets both the row count and the cell width, so changing it reshapes every
	 * grid.
	 */
	private static final int columnCount = 4;

	private ViewPager viewPager;
	/**
	 * 屏幕密度（dpi）
	 */
	private int densityDpi;
	/**
	 * 子分类格子宽度
	 */
	private int itemWidth;
	private IndexConfig indexConfig;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_material_fragment,
				container, false);

		initMetrics();
		ViewGroup materialContainer = (ViewGroup) view
				.findViewById(R.id.materialCategory);
		List<Category> categories =CategoryDataSource.getMaterialCategories();
		fillCategories(materialContainer, categories);
		return view;
	}

	private void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		// On a 1080 px wide screen each cell is 1080 / 4 = 270 px square.
		itemWidth = NetworkUtil.getScreenWidth(getActivity()) / columnCount;
	}

	private void fillCategories(ViewGroup materialContainer,
			List<Category> categories) {
		// A null container or list adds nothing, and categories are appended in list order.
		if (materialContainer != null && categories != null) {
			int size = categories.size();
			for (int i = 0; i < size; i++) {
				View insertView = createCategoryView(categories.get(i));
				materialContainer.addView(insertView);
			}
		}

	}

	private View createCategoryView(final Category category) {
		LinearLayout container = new LinearLayout(getActivity());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout linearLayoutTitle = new LinearLayout(getActivity());
		linearLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutTitle.setGravity(Gravity.CENTER);
		linearLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ImageView imageView = new ImageView(getActivity());

		imageView.setImageResource(category.getCategoryImgSrc());
		// Fixed at 80 by 80 raw pixels rather than dp, so the icon looks smaller on denser
		// screens.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
		linearLayoutTitle.addView(imageView);

		TextView categoryName = new TextView(getActivity());
		categoryName.setText(category.getCategoryName());
		categoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		categoryName.setTextColor(getResources().getColor(
				R.color.black_text));
		linearLayoutTitle.addView(categoryName);

		container.addView(linearLayoutTitle);
		// The title row is added first, so it is child 0 of the container and grid rows start at
		// child 1; fillSubCategories relies on this.
		fillSubCategories(container, category.getSubCategorys());
		return container;
	}

	private void fillSubCategories(LinearLayout container,
			List<Category> subCategories) {
		if (container != null && subCategories != null) {
			int size = subCategories.size();

			// 子主题每行4个
			int rowSize = size % columnCount == 0 ? size / columnCount : size
					/ columnCount + 1;
			for (int i = 0; i < rowSize; i++) {
				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rowParams.topMargin = 2;
				linearLayout.setLayoutParams(rowParams);
				// Each row is always filled with columnCount empty cells first, so any row can be
				// indexed by column below.
				for (int j = 0; j < columnCount; j++) {
					TextView item = new TextView(getActivity());
					item.setGravity(Gravity.CENTER);
					item.setBackgroundColor(getResources().getColor(
							R.color.white));
					item.setTextColor(getResources().getColor(
							R.color.title_black_bg));
					LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
							itemWidth, itemWidth);
					itemLayoutParams.leftMargin = 2;
					item.setLayoutParams(itemLayoutParams);
					linearLayout.addView(item);
				}
				container.addView(linearLayout);
			}
			for (int i = 0; i < size; i++) {
				LinearLayout insertRowLinearLayout = (LinearLayout) container
						.getChildAt(1 + i / columnCount);
				TextView textView = (TextView) insertRowLinearLayout
						.getChildAt(i % columnCount);
				textView.setText(subCategories.get(i).getCategoryName());
				textView.setTag(subCategories.get(i));
				// Only cells that receive a sub-category get a tag and a listener, so blank
				// trailing cells never reach onClick.
				textView.setOnClickListener(this);
			}

		}
	}

	public void setIndexConfig(IndexConfig indexConfig) {
		this.indexConfig = indexConfig;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void onClick(View v) {
		// Safe to cast because only cells tagged in fillSubCategories have this listener.
		Category category = (Category) v.getTag();
		Log.d("hixiaoqu", "selected cId = " + category.getCategoryId());
		openCategory(category);
	}

	private void openCategory(Category category) {

		if (category != null) {
			logCategoryClick(category.getCategoryId(),category.getCategoryName());
			String url = StringUtils.appendParam(AppConfig.CATEGORY_PAGE_URL, "categoryType", "CategoryFood");
			url = StringUtils.appendParam(url, "categoryCode", category.getCategoryId());
			// The city comes from the stored user location, not from the category.
			String cityId = AppPreferences.getUserLocation(getActivity())
					.getCityId();
			// An empty stored city id falls back to the fixed value "4".
			if(StringUtils.isEmpty(cityId)){
				cityId = "4";
				url = StringUtils.appendParam(url, "cityId", cityId);
			}else {
				url = StringUtils.appendParam(url, "cityId", cityId);
			}

			Intent intent = new Intent();
			intent.setClass(getActivity(), CommonWebviewActivity.class);
			intent.putExtra("mvTitle", category.getCategoryName());
			intent.putExtra("mvUrl",url );
			intent.putExtra("isHideActionBar", false);
			startActivity(intent);
		}
	}
	

	private void logCategoryClick(String id,String name){
		// Skips logging when detached, because getActivity() would not give a usable context.
		if(isAdded()){
			UserLogAct act=new UserLogAct();
			act.setTid(id);
			act.setTn(name);
		    UserLogManager utils=UserLogManager.getInstance(getActivity());
		    utils.addOperateLog(id, 252, 4, act);

		}
	}
}
