/*
 * Shows food shops as a paged staggered list under two drop-down tabs, a category list on the left
 * and a sort list on the right. onCreateView inflates the layout once, builds the views and tabs,
 * and requests the first page with loadShops. The list's load-more calls loadMoreShops, which
 * advances pageNumber first. Both requests build the same query from communityId, the stored
 * location, categoryId, sortKey, and either filterValue or categoryId depending on useFilter.
 * onResume reloads the first page when the application's initialized flag is set, using a fresh
 * location and community id.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.StaggeredShopListAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.impl.ShopListFilterTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewLeft;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.modify.XListView;

public class FoodShopStaggeredFragement extends BaseFragement implements XListView.XListViewListener {
	private Location location;
	private View rootView;
	private ImageView bannerView;
	RelativeLayout noticeLayout;
	StaggeredShopListAdapter adapter;
	String categoryId;
	private String source;
	private String pageTag;
	ViewLeft leftView;
	ViewRight rightView;
	private ExpandTabView expandTabView;
	
	LinkedList<Shop> shops = new LinkedList<Shop>();
	LinkedList<Shop> moreShops = new LinkedList<Shop>();
	
	private String communityId = "";
	XListView listView = null;
	String filterValue = "";
	String categoryFilterName = "";
	String sortKey = "";
	
	/**
	 * Chooses the cover value of each request: filterValue when true, otherwise categoryId
	 * together with the badge Top. Nothing in this class changes it from false.
	 */
	boolean useFilter = false;
	
	private ArrayList<View> tabViews = new ArrayList<View>();
	
	
	private List<String> categoryNames = new ArrayList<String>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set on every call, before the cached-view check, so each page holds eight shops.
		pageSize = 8;
		// The view is built and loaded only once. Later calls reuse it after removing it from its
		// previous parent, which a view must not have when it is returned for a new container.
		if (rootView == null) {
			this.rootView = inflater.inflate(R.layout.staggered_food_fragement, container, false);
			this.location = AppPreferences.getUserLocation(this.getActivity());
			if (this.isAdded()) {
				this.initViews(rootView);
				this.reload();
			}
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	private void reload() {
		this.loadShops();
	}

	private void initViews(View container) {
		// The top-level category id: getSubCategories looks it up for the left tab, and both
		// requests send it as supplier.
		this.categoryId = "1";
		this.source = "Fav";
		this.communityId = AppPreferences.getUserLocation(this.getActivity()).getCommunityId();
		if (adapter == null) {
			this.adapter = new StaggeredShopListAdapter(getActivity());
		}
		listView = (XListView) container.findViewById(R.id.xlist); // 获取自定义XListView的id
		listView.setPullRefreshEnabled(false); // 设置下拉刷新开关
		listView.setPullLoadEnabled(true); // 设置自动加载更多，到达底部即加载
		listView.setXListViewListener(this);
		listView.setAdapter(adapter); // 为响应的listView设置adapter
		
		bannerView = (ImageView) container.findViewById(R.id.ivFoodBanner);
		expandTabView = (ExpandTabView) container.findViewById(R.id.food_expand_tab_view);
		
		leftView = new ViewLeft(this.getActivity());
		rightView = new ViewRight(this.getActivity());
		
		// The position in this list is the index that selectTab uses for the expand tab's title: 0
		// for the category tab and 1 for the sort tab, in the same order as the menus.
		tabViews.add(leftView);
		tabViews.add(rightView);
		
		ArrayList<String> menus = new ArrayList<String>();
		menus.add(ResourceUtils.getText(this.getActivity(), R.string.mTextArrayCategory));
		menus.add(ResourceUtils.getText(this.getActivity(), R.string.mTextArrayOrder));
		
		expandTabView.setValue(menus, tabViews);
		
		// Built only once, with the All label in front, so the left list is one entry longer than
		// the sub-categories; sub-categories A and B give All, A, B. getCategoryNames returns a
		// new list, so the insert does not touch the stored categories.
		if (categoryNames.size() == 0) {
			categoryNames = this.getCategoryNames(this.categoryId);
			categoryNames.add(0,
					ResourceUtils.getText(this.getActivity(), R.string.mTextArrayAll));
		}
		this.leftView.setItems(categoryNames);
		this.rightView.setItems(AppUtils.getSecondarySortTypes(this.getActivity()));
		
		this.bindLeftTabListener();
		this.bindRightTabListener();
		
		noticeLayout = (RelativeLayout) container.findViewById(R.id.rlNotice);
		
		this.bannerView.setOnClickListener(new FoodShopDismissClickListener(this));
	}
	
	private void bindRightTabListener() {
		this.rightView.setOnSelectListener(new FoodShopSortSelectListener(this));
	}
	
	/**
	 * 绑定一级类别Tab监听器
	 */
	private void bindLeftTabListener() {
		this.leftView.setOnSelectListener(new FoodShopCategorySelectListener(this));
	}

	private List<String> getCategoryNames(String categoryId) {
		List<String> categoryNames = new ArrayList<String>();
		List<Category> categories = this.getSubCategories(categoryId);
		for (Category item : categories) {
			categoryNames.add(item.getCategoryName());
		}
		return categoryNames;
	}

	/**
	 * Returns the sub-category list of the first top-level category matching this.categoryId.
	 * Returns an empty list if there are no categories, none match or the match has none.
	 */
	final List<Category> getSubCategories(String cateoryId) {
		List<Category> categories = AppUtils.getCategories(this.getActivity());
		List<Category> subCategories = new ArrayList<Category>();

		if (categories != null) {
			for (Category category : categories) {
				if (category.getCategoryId().equals(this.categoryId) == true) {
					if (category.getSubCategorys() != null) {
						subCategories = category.getSubCategorys();
					}
					return subCategories;
				}
			}
		}
		return subCategories;
	}
	
	/**
	 * 加载第一页
	 */
	final void loadShops() {
		ShopListFilterTask task = new ShopListFilterTask(this.getActivity(), new FoodShopLoadCallback(this));
		// The first page always uses pageStart, both on tab changes and when onRefresh() reloads,
		// and load-more goes on from it.
		this.pageNumber = this.pageStart;
		ItemDetail detail = new ItemDetail(this.pageSize.toString(), this.pageStart.toString(), this.communityId, 2000);
		if (this.useFilter) {
			detail.setCover(this.filterValue);
		} else {
			detail.setCover(this.categoryId); 
			detail.setBadge("Top");
		}
		// The city id and coordinates come from the location read when the view was created, or on
		// the last city change seen in onResume.
		detail.setCategory(location.getCityId());
		detail.setMaterial(location.getLatLng());
		detail.setSupplier(this.categoryId);
		// The sort key is sent with every page.
		detail.setBarcode(this.sortKey);
		task.setFilterType("2");
		task.execute(new ItemDetail[] { detail });
	}
	
	private void loadMoreShops() {
		ShopListFilterTask task = new ShopListFilterTask(this.getActivity(), new FoodShopPageCallback(this));
		// Raised before the request: after loadShops sets pageNumber to pageStart, say 1, the
		// first load-more asks for page 2 and the next for page 3. The query is otherwise built
		// the same way as in loadShops.
		this.pageNumber++;
		ItemDetail detail = new ItemDetail(this.pageSize.toString(), this.pageNumber.toString(), this.communityId, 2000);
		if (this.useFilter) {
			detail.setCover(this.filterValue);
		} else {
			detail.setCover(this.categoryId);
			detail.setBadge("Top");
		}
		detail.setCategory(location.getCityId());
		detail.setMaterial(location.getLatLng());
		detail.setSupplier(this.categoryId);
		detail.setBarcode(this.sortKey);
		task.setFilterType("2");
		task.execute(new ItemDetail[] { detail });
	}

	private boolean hasLocation() {
		return location != null && location.getLatitude() != null && location.getLongitude() != null;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Restarts from the first page and resets pageNumber.
	 */
	@Override
	public void onRefresh() {
		this.loadShops();
	}

	@Override
	public void onLoadMore() {
		this.loadMoreShops();
	}
	
	/**
	 * 设置Tab并更新显示
	 */
	void selectTab(View v, String item) {
		this.expandTabView.close();
		int index = this.indexOfTab(v);
		if (index >= 0 && this.expandTabView.getTitle(index).equals(item) == false) {
			this.expandTabView.setTitle(item, index);
		}
	}

	private int indexOfTab(View v) {
		for (int index = 0; index < tabViews.size(); index++) {
			if (tabViews.get(index) == v) {
				return index;
			}
		}
		return -1;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one change triggers one reload. The fragment
		// must also be added; otherwise the flag is cleared and nothing reloads.
		if (HiXiaoQuApplication.getInstance().isInitialized() == true) {
			HiXiaoQuApplication.getInstance().setInitialized(false);
			Log.d("hixiaoqu", "city changed!");
			if (this.isAdded()) {
				this.location = AppPreferences.getUserLocation(this.getActivity());
				this.communityId = AppPreferences.getUserLocation(this.getActivity()).getCommunityId();
				this.reload();
			}
		}
	}
}
