package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.OrderStatisticAdapter;
import com.ys.android.hixiaoqu.modal.OrderStatistic;
import com.ys.android.hixiaoqu.modal.OrderStatisticItem;
import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.task.impl.OrderStatisticTask2;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单明细：卖家所有订单的订单数、总金额和逐项明细，上拉加载下一页。
 */
public class BusinessHistoryActivity extends BaseFragmentActivity {

	Context context;
	Activity selfActivity;

	PullToRefreshListView listView;
	private OrderStatisticAdapter adapter;
	private TextView summaryText;

	/**
	 * All rows loaded so far; pageItems is the page the last "more" request brought.
	 */
	List<OrderStatisticItem> items = new ArrayList<OrderStatisticItem>();
	List<OrderStatisticItem> pageItems;

	String lastUpdatedLabel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_history);
		setupActionBar(ResourceUtils.getText2(this, R.string.menu_seller_order_detail), true, false);
		context = this;
		selfActivity = this;

		summaryText = (TextView) findViewById(R.id.tvOrderSummary);
		listView = (PullToRefreshListView) findViewById(R.id.lvOrderStatistic);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new BusinessHistoryRefreshListener(this));
		adapter = new OrderStatisticAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);

		showLoadingDialog();
		new OrderStatisticTask2(this, new OrderStatisticLoadCallback(this))
				.execute(buildRequest(startPage));
	}

	/**
	 * Order status "0" and time period "100" ask for all orders.
	 */
	private OrderRequest buildRequest(Integer page) {
		OrderRequest request = new OrderRequest();
		request.setUserId(AppPreferences.getUserId(this));
		request.setOrderStatus("0");
		request.setTimePeriod("100");
		request.setPageNo(page.toString());
		request.setPageSize(pageSize.toString());
		return request;
	}

	/**
	 * currentPage advances before the request; OrderStatisticMoreCallback steps it back when the
	 * page brings nothing.
	 */
	final void loadNextPage() {
		currentPage = currentPage + 1;
		new OrderStatisticTask2(this, new OrderStatisticMoreCallback(this))
				.execute(buildRequest(currentPage));
	}

	/**
	 * A null result keeps the summary shown; the list always shows items.
	 */
	final void updateStatistic(OrderStatistic result) {
		if (result != null) {
			summaryText.setText(ResourceUtils.getFormattedString(this,
					R.string.business_history_summary, result.getOrderNum(), result.getTotalPrice()));
		}
		adapter.setItems(items);
	}

	final void hideLoading() {
		dismissLoadingDialog();
	}
}
