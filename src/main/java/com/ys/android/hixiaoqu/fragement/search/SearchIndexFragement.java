/*
 * Shows hot search keys in a grid, each with a name and an image. onCreate builds the image
 * options and reads the stored location. onCreateView binds the grid and starts loadHotKeys each
 * time the view is made, and the LoadSearchKeysTask reports to SearchIndexCallback. hotKeys and
 * the adapter outlive the view, so a rebuilt view skips the loading indicator when keys are
 * already present. Taps on grid cells go to SearchIndexClickListener.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.task.impl.LoadSearchKeysTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexFragement extends BaseFragement{
    private GridView gridView;
    HotKeyAdapter hotKeyAdapter;
    LinearLayout loadingView;
    List<SearchKey> hotKeys = new ArrayList<SearchKey>();
    private DisplayImageOptions displayOptions;
    private Location location;
    /**
     * Set by a host that runs the search itself; without it a tapped key goes to SearchActivity.
     */
    Callback callback;

    public interface Callback {
        void onKeySelected(String key);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One placeholder covers loading, an empty URL and failure. Images are cached in memory
		// and on disk, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_dvshop)
		.showImageForEmptyUri(R.drawable.ic_dvshop)
		.showImageOnFail(R.drawable.ic_dvshop)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
		// location stays null when the fragment is not attached; loadHotKeys then sends an empty
		// string in place of lat/lng.
		if (isAdded()) {
			this.location = AppPreferences.getUserLocation(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.search_index, container, false);
		
		if (hotKeyAdapter == null && isAdded()) {
			hotKeyAdapter = new HotKeyAdapter(getActivity());
		}
		
		loadingView = (LinearLayout) view.findViewById(R.id.view_loading);
    	loadingView.setVisibility(View.VISIBLE);
    	// Keys kept from an earlier view are shown at once, so the indicator is hidden.
    	if (hotKeys.size() != 0) {
    		loadingView.setVisibility(View.GONE);
    	}
		
		gridView = (GridView)view.findViewById(R.id.gvHotSearch);
		gridView.setAdapter(hotKeyAdapter);
		
		gridView.setOnItemClickListener(new SearchIndexClickListener(this));
		
		this.loadHotKeys();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	//加载搜索热词
	public void loadHotKeys() {
		LoadSearchKeysTask loadTask = new LoadSearchKeysTask(getActivity(), new SearchIndexCallback(this));
		ItemDetail itemDetail = new ItemDetail();
		// The city id goes in as category and the community id as item summary; getUserLocation
		// must not return null here.
		itemDetail.setCategory(AppPreferences.getUserLocation(getActivity()).getCityId());
		itemDetail.setItemSummary(AppPreferences.getUserLocation(getActivity()).getCommunityId());
		if (location != null) {
			itemDetail.setMaterial(location.getLatLng());
		} else {
			itemDetail.setMaterial("");
		}
		loadTask.execute(itemDetail);
	}
	
	class HotKeyAdapter extends ArrayAdapter<SearchKey> {
		private final LayoutInflater inflater;
		private Context context;
		
	    public HotKeyAdapter (Context context) {
	        super(context, android.R.layout.simple_list_item_2);
	        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.context = context;
	    }
	    
	    /**
	     * Replaces the contents because clear runs first; a null list leaves the adapter empty.
	     */
	    public void setKeys(List<SearchKey> items) {
	    	clear();
	        if(items != null) {
	            for(SearchKey item : items) {
	                add(item);
	            }
	        }
	    }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SearchKey item = getItem(position);
			final View view = inflater.inflate(R.layout.search_key_item, parent, false);
			TextView txtName = (TextView) view.findViewById(R.id.keyName);
			txtName.setText(item.getKey());
			
			ImageView ivImg = (ImageView) view.findViewById(R.id.ivHotKeyImg);
			// The image URL passes through StringUtils.sizedUrl first, and the shared
			// displayOptions placeholder shows while it loads or if it fails.
			String url = StringUtils.sizedUrl(item.getImgUrl());
			ImageLoader.getInstance().displayImage(url,
					ivImg,
					displayOptions);
			return view;
		}
	}

}
