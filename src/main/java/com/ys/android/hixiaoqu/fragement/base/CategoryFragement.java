/*
 * Shows categories as a two-level expandable list, each group and subcategory row with an icon
 * loaded by Universal Image Loader and a name, and lets the user pick one. onCreateView builds the
 * image options, sets up the pull-to-refresh wrapper and the inner list, then fills categories
 * from AppUtils.getSubCategories, keeping only entries with a non-blank id. The package-private
 * fields categories, adapter, expandedGroup and lastRefreshLabel are shared with the listener and
 * callback classes in this package. A group or child click sends the choice back as the activity
 * result. A refresh runs LoadCategoriesTask, whose callback swaps in the new list.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.impl.LoadCategoriesTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragement extends BaseFragement {
	/**
	 * Created once in initExpandableList and reused if the view is built again;
	 * CategoryLoadCallback calls notifyDataSetChanged on it.
	 */
	CategoryAdapter adapter;
	/**
	 * Starts empty; the refresh listener first shows the current value and then stores a new one.
	 */
	String lastRefreshLabel = "";
	/**
	 * CategoryLoadCallback replaces this field outright, and CategoryAdapter reads it on every
	 * call rather than holding its own copy.
	 */
	List<Category> categories = new ArrayList<Category>();
	/**
	 * Position of the most recently expanded group, written by CategoryGroupExpandListener; 0
	 * until a group expands.
	 */
	int expandedGroup = 0;
	private ExpandableListView expandableList;
	private PullToRefreshExpandableListView pullToRefreshList;

	private DisplayImageOptions imageOptions;
	private String communityId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.category_fragement, container,
				false);

		// The same ic_dvshop drawable covers loading, empty URI and failure; RGB_565 uses 2 bytes
		// per pixel instead of ARGB_8888's 4.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

		// initRefresh must run first, because initExpandableList takes the inner list from
		// pullToRefreshList.
		initRefresh(view);
		initExpandableList(view);

		// categories is filled after the adapter is attached but before the view is returned and
		// laid out, so the first layout already sees these entries.
		List<Category> tempCategories = AppUtils.getSubCategories(
				getActivity(), "1");
		categories.clear();
		for (int i = 0; i < tempCategories.size(); i++) {
			if (!StringUtils.isBlank(tempCategories.get(i).getCategoryId()))
				categories.add(tempCategories.get(i));
		}
		return view;
	}

	public void initRefresh(View view) {
		pullToRefreshList = (PullToRefreshExpandableListView) view
				.findViewById(R.id.pull_refresh_expandable_list);
		// DISABLED turns off the pull gestures for this list, while the refresh listener stays
		// registered.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshList
				.setOnRefreshListener(new CategoryRefreshListener(this));
	}

	public void initExpandableList(View view) {

		// Read from preferences each time the list is set up; loadCategories sends it with the
		// request.
		communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();

		expandableList = pullToRefreshList.getRefreshableView();
		// A null indicator removes the default expand arrow from the group rows.
		expandableList.setGroupIndicator(null);
		if (adapter == null) {
			adapter = new CategoryAdapter();
		}
		expandableList.setAdapter(adapter);
		expandableList
				.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
		expandableList
				.setOnChildClickListener(new CategoryChildClickListener(this));
		expandableList
				.setOnGroupClickListener(new CategoryGroupClickListener(this));
	}

	/**
	 * Starts LoadCategoriesTask, whose result arrives through CategoryLoadCallback. The request
	 * object carries communityId in its email field and fixed strings in the other three fields.
	 */
	final void loadCategories() {
		LoadCategoriesTask task = new LoadCategoriesTask(getActivity(),
				new CategoryLoadCallback(this));
		ContactInfo condition = new ContactInfo();
		condition.setEmail(communityId);
		condition.setMobile("2000");
		condition.setWebsite("0");
		condition.setWechat("0");
		task.execute(condition);
	}

	/**
	 * Reads the enclosing fragment's categories field directly; ids are plain positions and
	 * hasStableIds is false.
	 */
	public class CategoryAdapter extends BaseExpandableListAdapter {

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// convertView is ignored, so every call inflates a new row. An image is requested only
			// for a non-blank photo URL; otherwise the ImageView keeps what the layout gives it.
			Category subCategory = categories.get(groupPosition)
					.getSubCategorys().get(childPosition);
			LinearLayout categoryChild = (LinearLayout) View.inflate(getActivity(),
					R.layout.category_child, null);
			ImageView tvCategory = (ImageView) categoryChild
					.findViewById(R.id.tvCategory);
			TextView tvCategoryName = (TextView) categoryChild
					.findViewById(R.id.tvCategoryName);
			if (!StringUtils.isBlank(subCategory.getCategoryPhotoUrl())) {
				ImageLoader.getInstance().displayImage(subCategory.getCategoryPhotoUrl(), tvCategory,
						imageOptions);
			}
			tvCategoryName.setText(subCategory.getCategoryName());
			return categoryChild;

		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return categories.size();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Like child rows, group rows are inflated fresh on each call and get an image only
			// for a non-blank URL.
			RelativeLayout categoryParent = (RelativeLayout) View.inflate(
					getActivity(), R.layout.category_group_parent, null);
			ImageView categoryIv = (ImageView) categoryParent
					.findViewById(R.id.ivCategory);
			if (!StringUtils.isBlank(categories.get(groupPosition)
					.getCategoryPhotoUrl())) {
				ImageLoader.getInstance().displayImage(categories.get(groupPosition)
						.getCategoryPhotoUrl(), categoryIv, imageOptions);
			}
			TextView categoryTv = (TextView) categoryParent
					.findViewById(R.id.tvCategoryName);
			categoryTv.setText(categories.get(groupPosition).getCategoryName());
			return categoryParent;
		}

		public Category getCategory(int groupPosition) {
			return categories.get(groupPosition);

		}

		public Category getSubCategory(int groupPosition, int childPosition) {
			return categories.get(groupPosition).getSubCategorys()
					.get(childPosition);

		}

		@Override
		public Object getGroup(int groupPosition) {
			return getCategory(groupPosition);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Returns 0 for an empty list, a null group or a null sub-list, so such groups expand
			// with no rows; getChildView itself does none of these checks.
			if (categories == null || categories.size() == 0) {
				return 0;
			}
			if (categories.get(groupPosition) == null) {
				return 0;
			}
			if (categories.get(groupPosition).getSubCategorys() == null) {
				return 0;
			}
			return categories.get(groupPosition).getSubCategorys().size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getSubCategory(groupPosition, childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

	}

}
