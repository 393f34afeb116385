/*
 * Shows favourites grouped by category in a pull-to-refresh expandable list whose pull gesture is
 * turned off. When the view is created, it builds shared image options, wires up the list, adapter
 * and listeners, and fills categories from AppUtils.getSubCategories, skipping categories with a
 * blank id. Each resume runs loadFavourites, an async task whose result goes to
 * CategoryLoadCallback. loadMoreFavourites advances pageNumber and sends the next page's result to
 * CategoryRefreshCallback. The inner FavCategoryAdapter draws each category as a group and that
 * category's own getFavouriteItems list as its children. Deleting an item goes through
 * confirmDelete, which shows a confirmation dialog holding a CategoryCancelAction for the chosen
 * group and child.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.ItemClickCallback;
import com.ys.android.hixiaoqu.task.impl.LoadFavouritesTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavByCategoryFragement extends BaseFragement {

    /**
     * Package-visible, like the other non-private fields, for the listener and callback classes in
     * this package. refreshCategories calls onRefreshComplete on it.
     */
    PullToRefreshExpandableListView refreshableList;

    ExpandableListView expandableList;

    FavCategoryAdapter categoryAdapter;

    private DisplayImageOptions imageOptions;

    String lastUpdatedLabel = "";
    
    /**
     * The group source for FavCategoryAdapter, which reads this field on every call.
     * refreshCategories clears and refills this same list object in place and then notifies the
     * adapter.
     */
    List<Category> categories = new ArrayList<Category>();


    private int pageIndex = 0;


    List<FavouriteItem> favouriteItems = new ArrayList<FavouriteItem>();


    List<FavouriteItem> pendingItems = new ArrayList<FavouriteItem>();

    HashMap<String, List<FavouriteItem>> favouriteMap = new HashMap<String, List<FavouriteItem>>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_favourite_by_category, container, false);
        // A single placeholder drawable covers loading, an empty URI and a failed load, and images
        // are cached in memory and on disk. RGB_565 stores 2 bytes per pixel instead of the 4
        // bytes of ARGB_8888. The options are built before the adapter exists so that every row
        // can use them.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
                .showImageForEmptyUri(R.drawable.ic_dvshop)
                .showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        // The order matters. initRefreshList sets expandableList, which initAdapter uses.
        // bindListeners needs both expandableList and categoryAdapter. refreshCategories notifies
        // categoryAdapter and completes refreshableList.
        initRefreshList(rootView);
        initAdapter(rootView);
        bindListeners();
        refreshCategories();
        return rootView;
    }

    /**
     * First page. The request carries pageStart as the page number, the page size and the user
     * id. The task is built even when detached, but
     * only executed when attached.
     */
    final void loadFavourites() {
        // pageStart, pageSize and pageNumber are not declared here, so they come from
        // BaseFragement.
        LoadFavouritesTask loadFavouritesTask = new LoadFavouritesTask(getActivity(), new CategoryLoadCallback(this));
        if (isAdded()) {
            FavouriteRequest order = new FavouriteRequest();
            order.setPageNo(pageStart.toString());
            order.setPageSize(pageSize.toString());
            order.setUserId(AppPreferences.getUserId(getActivity()));
            order.setByType("Time");
            // This method does not touch pageNumber, so a later loadMoreFavourites continues from
            // whatever value pageNumber already holds.
            loadFavouritesTask.execute(order);
        }
    }

    final void loadMoreFavourites() {
        LoadFavouritesTask loadFavouritesTask = new LoadFavouritesTask(getActivity(), new CategoryRefreshCallback(this));
        if (isAdded()) {
            // advance to the next page
            this.pageNumber = this.pageNumber + 1;
            FavouriteRequest order = new FavouriteRequest();
            order.setPageNo(this.pageNumber.toString());
            order.setPageSize(pageSize.toString());
            order.setUserId(AppPreferences.getUserId(getActivity()));
            order.setByType("Time");
            loadFavouritesTask.execute(order);
        }
    }


    public void initRefreshList(View rootView) {
        refreshableList = (PullToRefreshExpandableListView) rootView
                .findViewById(R.id.pull_refresh_expandable_list);
        // With the mode set to DISABLED, pulling does not start a refresh, even though
        // CategoryPullRefreshListener is registered on the next line.
        refreshableList.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshableList.setOnRefreshListener(new CategoryPullRefreshListener(this));
        expandableList = refreshableList.getRefreshableView();
        // The inner expandable list is registered for context menus, not the pull-to-refresh
        // wrapper around it.
        registerForContextMenu(expandableList);
    }

    
    public void initAdapter(View rootView) {
        // The built-in group indicator is removed because getGroupView draws its own up or down
        // arrow in ivOperate.
        expandableList.setGroupIndicator(null);
        if (categoryAdapter == null) {
            categoryAdapter = new FavCategoryAdapter();
        }
        expandableList.setAdapter(categoryAdapter);
    }

    private void bindListeners() {
        expandableList.setOnGroupClickListener(new CategoryGroupClickListener(this));
        // The adapter stores this callback in itemClickCallback. Each child row gets its own click
        // listeners, built from the adapter and that row's positions.
        categoryAdapter.setCallback(new CategoryChildClickListener(this));
    }

    void confirmDelete(int groupPosition, int childPosition) {
        // The group and child positions are fixed when the action is built, and the action is
        // passed to the confirmation dialog.
        CategoryCancelAction cancelAction = new CategoryCancelAction(this, groupPosition, childPosition);
        DialogUtil.showEffectDialog(getActivity(), "删除收藏", "确定删除该收藏？", true, cancelAction, null);
    }

    void refreshCategories() {
        // The list is cleared before filtering. If no category with an id remains, the method
        // returns with the list empty, without notifying the adapter or calling onRefreshComplete.
        categories.clear();
        
        List<Category> categoryList = AppUtils.getSubCategories(getActivity(), "1");
        // only categories that have an id are shown
        for (int i = 0; i < categoryList.size(); i++) {
            // For example, three sub-categories where one has a blank id produce two groups.
            if(StringUtils.isBlank((categoryList.get(i)).getCategoryId())){
                continue;
            }
            categories.add(categoryList.get(i));
        }
        
        if (categories == null || categories.size() <= 0) {
            return;
        } else {
            categoryAdapter.notifyDataSetChanged();
            refreshableList.onRefreshComplete();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display after onCreateView, so the first page
        // is requested again each time the fragment comes back.
        loadFavourites();
    }
    
    /**
     * As an inner class, it reads the fragment's categories and imageOptions directly. Every group
     * and child view is inflated fresh, and convertView is never reused.
     */
    public class FavCategoryAdapter extends BaseExpandableListAdapter {

        ItemClickCallback itemClickCallback;

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getFavouriteItem(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getCategory(groupPosition);
        }

        public FavouriteItem getFavouriteItem(int groupPosition, int childPosition) {
            // Unlike getChildrenCount, this has no null checks. A null category, or a null item
            // list, throws here.
            return categories.get(groupPosition).getFavouriteItems().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, and hasStableIds returns false, so an id does not follow its
            // item when the data changes.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            FavouriteItem item = categories.get(groupPosition).getFavouriteItems().get(childPosition);
            RelativeLayout childLayout = (RelativeLayout) View.inflate(getActivity(),
                    R.layout.listview_item_favourite, null);
            ImageView categoryLogo = (ImageView) childLayout.findViewById(R.id.img);
            TextView titleView = (TextView) childLayout.findViewById(R.id.tvFavName);
            TextView subTitleView = (TextView) childLayout.findViewById(R.id.categroy);
            TextView dateView = (TextView) childLayout.findViewById(R.id.tvFavTime);
            // The literal's equals also handles a null favourite type. Shop rows show the category
            // name, the shop name after a shop label and the shop photo. Every other type, null
            // included, shows the sub-category name, the item name and the item photo.
            if ("Shop".equals(item.getFavType())) {
                subTitleView.setText(item.getCategoryName());
                titleView.setText("【精品店铺】" + item.getShopName());
                dateView.setText(DateUtil.formatDotDate(item.getCreateTime()));
                // An image is requested only for a non-blank URL. Otherwise the freshly inflated
                // row keeps the image from its layout.
                if (!StringUtils.isBlank(item.getShopPhotoUrl())) {
                    String logoUrl = StringUtils.sizedUrl(item.getShopPhotoUrl());
                    ImageLoader.getInstance().displayImage(logoUrl, categoryLogo, imageOptions);
                }
            } else {
                subTitleView.setText(item.getSubCategoryName());
                titleView.setText("【优质商品】" + item.getItemName());
                dateView.setText(DateUtil.formatDotDate(item.getCreateTime()));
                if (!StringUtils.isBlank(item.getItemPhotoUrl())) {
                    String logoUrl = StringUtils.sizedUrl(item.getItemPhotoUrl());
                    ImageLoader.getInstance().displayImage(logoUrl, categoryLogo, imageOptions);
                }
            }
            // Each row gets new listeners holding the adapter and this row's positions. The
            // positions are fixed when the row is drawn and refreshed whenever the list redraws
            // the row.
            childLayout.setOnLongClickListener(new CategoryItemLongClickListener(this, groupPosition, childPosition));
            childLayout.setOnClickListener(new CategoryItemClickListener(this, groupPosition, childPosition));
            return childLayout;
        }

        public void setCallback(ItemClickCallback callback) {
            this.itemClickCallback = callback;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for an empty category list, a null category or a null item list, and
            // otherwise the item count. For example, a category holding 3 favourites gives 3.
            return categories == null || categories.size() == 0 ? 0 :
                    ((categories.get(groupPosition)) == null ? 0 : categories.get(groupPosition).getFavouriteItems() == null ? 0 : categories.get(groupPosition).getFavouriteItems().size());
        }

        public Category getCategory(int groupPosition) {
            return categories.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return categories.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            RelativeLayout parentLayout = (RelativeLayout) View.inflate(getActivity(),
                    R.layout.fav_category_group_parent, null);
            Category category = categories.get(groupPosition);
            if (category != null) {
                ImageView categoryLogo = (ImageView) parentLayout.findViewById(R.id.ivCategory);
                String url = category.getCategoryPhotoUrl();
                if (!StringUtils.isBlank(url)) {
                    ImageLoader.getInstance().displayImage(url, categoryLogo, imageOptions);
                }
                TextView categoryName = (TextView) parentLayout.findViewById(R.id.tvCategoryName);
                categoryName.setText(category.getCategoryName());
                ImageView operator = (ImageView) parentLayout.findViewById(R.id.ivOperate);
                // The colour and arrow follow the Category's own isExpand flag rather than the
                // isExpanded argument, so that flag must be kept in step with the list's actual
                // expansion.
                boolean isCategoryExpand = category.isExpand();
                if (isCategoryExpand) {
                    // An expanded group gets the content text colour and a down arrow. A collapsed
                    // group gets the main colour and an up arrow.
                    categoryName.setTextColor(getResources().getColor(R.color.text_color_content));
                    operator.setImageDrawable(ResourceUtils.getDrawable(getActivity(), R.drawable.arrow_down));
                } else {
                    categoryName.setTextColor(getResources().getColor(R.color.main_color));
                    operator.setImageDrawable(ResourceUtils.getDrawable(getActivity(), R.drawable.arrow_up));
                }
            }

            return parentLayout;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
