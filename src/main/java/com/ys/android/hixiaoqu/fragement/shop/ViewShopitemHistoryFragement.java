/*
 * Lists the shop items the user has viewed before, using the same layout as the shop history
 * screen. onCreateView loads the items from ViewShopitemHistoryDao into a ShopItemAdapter with
 * filter type 8. It then attaches click and long-click listener classes that receive this
 * fragment. confirmClearHistory shows a confirmation dialog whose callback,
 * ClearShopItemHistoryCallback, is bound to this fragment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ShopItemAdapter;
import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewShopitemHistoryFragement extends BaseFragement {

	private ImageView headerImage;
	private ListView listView;
	ShopItemAdapter shopItemAdapter;
	private List<ShopItem> shopItems = new ArrayList<ShopItem>();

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
		if (shopItemAdapter == null) {
			shopItemAdapter = new ShopItemAdapter(getActivity());
		}
		
		// initialize the list, get from db
		shopItems = ViewShopitemHistoryDao.getInstance(getActivity()).getAll();
		shopItemAdapter.setItems(shopItems);
		shopItemAdapter.setFilterType(8);
		
		listView = (ListView) view.findViewById(R.id.lvViewShopHistory);
		listView.setAdapter(shopItemAdapter);
	}
	
	private void setListeners() {
		listView.setOnItemClickListener(new ShopItemClickListener(this));
		
		listView.setOnItemLongClickListener(new ShopItemLongClickListener(this));
	}
	
	/**
	 * Shows the delete-all confirmation text from resources. The dialog's action is handed to
	 * ClearShopItemHistoryCallback, which receives this fragment.
	 */
	public void confirmClearHistory() {
      // Show dialog.
      DialogCallback deleteCallback = 
              new ClearShopItemHistoryCallback(this);
      
      String confirmMsg = ResourceUtils.getText(getActivity(), R.string.confirm_msg_delete_all_record);
      DialogUtil.showEffectDialog(getActivity(), 
              null, confirmMsg, true, deleteCallback, null);
  }
	
	@Override
    public void onDestroyView() {
    	super.onDestroyView();
    }

}
