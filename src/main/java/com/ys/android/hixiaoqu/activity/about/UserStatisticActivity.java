/*
 * Shows the signed-in user's login count. `onCreate` binds the text view and starts
 * `LoadStatisticTask`. That task fetches a `UserStatistic` through `UserService` in the background
 * and writes the count into the view. A failed or empty fetch leaves the view at its layout text.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class UserStatisticActivity extends BaseFragmentActivity {

	private TextView loginCountView;
	
	/**
	 * Filled by the background task and read by `showStatistic` after the task completes.
	 */
	private UserStatistic statistic;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_statistics);
		this.setupActionBar(ResourceUtils.getText(this, R.string.menu_statistic), true, false);

		// The view must be bound before the task starts, since `showStatistic` writes into it.
		bindViews();
		loadStatistic();
	}

	private void bindViews() {
		loginCountView = (TextView) findViewById(R.id.tvLoginCount);
	}



	private void loadStatistic() {

		// fetch the user's statistics in the background
		new LoadStatisticTask().execute("");

	}

	
	class LoadStatisticTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return fetchStatistic(params);
		}

		@Override
		protected void onPostExecute(Integer items) {
			showStatistic(items);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Integer fetchStatistic(String... params) {

			try {
				// A request with no fields set is sent.
				ShopDetailRequest shopDetailRequest = new ShopDetailRequest();
				statistic = UserService.getInstance(UserStatisticActivity.this).fetchUserStatistic(shopDetailRequest);

			} catch (Exception exp) {
				// Any exception becomes `STATUS_FAILED`, which leaves the view unchanged.
				exp.printStackTrace();
				Log.e("hixiaoqu", String.valueOf(exp.getMessage()));
				return AppConstants.STATUS_FAILED;
			}
			return AppConstants.STATUS_SUCCESS;
		}

		protected void showStatistic(Integer items) {

			// Both success and a non-null statistic are needed before the view is touched.
			if (AppConstants.STATUS_SUCCESS.intValue() == items.intValue() && statistic != null) {
				// Appending "" turns the count into a string for the format resource. For example,
				// 7 becomes "7".
				loginCountView.setText(ResourceUtils.getFormattedString(UserStatisticActivity.this, R.string.str_stat_login_count,
						statistic.getLoginCount() + ""));
			}

		}
	}
}
