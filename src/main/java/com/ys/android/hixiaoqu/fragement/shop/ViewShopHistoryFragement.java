/*
 * Lists the shops the user has viewed before, read from ViewShopHistoryDao each time the view is
 * created and shown without photos. initViews must run before setListeners, since it assigns
 * listView. Item clicks and long clicks go to listener classes that receive this fragment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ShopListAdapter;
import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Shop;

import java.util.ArrayList;
import java.util.List;

public class ViewShopHistoryFragement extends BaseFragement {

	private ImageView headerImage;
	private ListView listView;
	ShopListAdapter shopAdapter;
	private List<Shop> shops = new ArrayList<Shop>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_view_shop_history, container, false);
		
		initViews(view);
		setListeners();
		return view;
	}
	
	private void initViews(View view) {
		
		// set adapter
		if (shopAdapter == null) {
			shopAdapter = new ShopListAdapter(getActivity());
		}
		
		// initialize the list, get from db
		shops = ViewShopHistoryDao.getInstance(getActivity()).getAll();
		shopAdapter.setShowPhoto(false);
		shopAdapter.setItems(shops);
		
		listView = (ListView) view.findViewById(R.id.lvViewShopHistory);
		listView.setAdapter(shopAdapter);
	}
	
	private void setListeners() {
		listView.setOnItemClickListener(new ShopHistoryItemClickListener(this));
		
		listView.setOnItemLongClickListener(new ShopHistoryLongClickListener(this));
	}
	
	@Override
    public void onDestroyView() {
    	super.onDestroyView();
    }

}
