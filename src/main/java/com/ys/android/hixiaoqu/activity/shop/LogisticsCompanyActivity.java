/*
 * Lets the user pick an express delivery company from a grid. onCreate sets up the screen,
 * attaches ExpressCompanyClickListener, installs an empty ExpressCompanyAdapter and starts
 * LoadExpressCompaniesTask; ExpressCompanyListCallback receives the result. The adapter's
 * setCompanies and showEmptyState are available to update the list and swap the loading view for
 * the empty view.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.ExpressCompany;
import com.ys.android.hixiaoqu.task.impl.LoadExpressCompaniesTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

public class LogisticsCompanyActivity extends BaseFragmentActivity {
	private GridView companyGrid;
	ExpressCompanyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_logistics_campany);
		setupActionBar(ResourceUtils.getText(getActivity(),
				R.string.title_express_select), true, false);
		setupHeader();

		findViews();
		bindListeners();
		// The adapter is attached before the request is sent, so whatever the callback delivers
		// has a grid to show in.
		initAdapter();
	}

	private void setupHeader() {

	}

	private void findViews() {
		companyGrid = (GridView) findViewById(R.id.expressCampanyList);
	}

	private void bindListeners() {
		companyGrid.setOnItemClickListener(new ExpressCompanyClickListener(this));
	}

	private void initAdapter() {
		adapter = new ExpressCompanyAdapter(getActivity());
		companyGrid.setAdapter(adapter);
		requestCompanies();
	}

	private void requestCompanies() {
		LoadExpressCompaniesTask task = new LoadExpressCompaniesTask(getActivity(),
				new ExpressCompanyListCallback(this));
		ShopDetailRequest request = new ShopDetailRequest();

		// The request sends "All" as the range, in its token field.
		request.setToken("All");

		task.execute(request);
	}

	/**
	 * Always hides the loading view; the empty view is shown only when show is true.
	 */
	void showEmptyState(boolean show) {
		View loadView = findViewById(R.id.view_loading);
		View emptyView = findViewById(R.id.view_empty);

		loadView.setVisibility(View.GONE);
		if (show) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	final Activity getActivity() {
		return this;
	}

	/**
	 * Each row shows only the company's name, using the recipe-subcategory grid item layout; the
	 * built-in list layout given to the superclass is not used because getView inflates its own.
	 */
	public class ExpressCompanyAdapter extends ArrayAdapter<ExpressCompany> {
		private Context context;
		private LayoutInflater inflater;

		public ExpressCompanyAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
			this.context = context;
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Clears the list first, so each call replaces the contents; a null list leaves the
		 * adapter empty.
		 */
		public void setCompanies(List<ExpressCompany> companies) {
			this.clear();
			if (companies != null) {
				for (ExpressCompany com : companies) {
					this.add(com);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused when available, and only the name text is reset for the new
			// position.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.gridview_item_recipesubcategory, parent, false);
			}

			TextView nameText = (TextView) convertView
					.findViewById(R.id.category_name);

			ExpressCompany advert = getItem(position);
			nameText.setText(advert.getName());

			return convertView;
		}

	}
}
