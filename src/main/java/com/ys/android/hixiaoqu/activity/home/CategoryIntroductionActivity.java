/*
 * Shows an introduction screen for a category, built only from the four string extras of its
 * launching intent. onCreate reads the extras first, then loads the large image and the icon
 * through the shared ImageLoader and fills in the name and label text, and finally wires the back
 * button. The extras are read once into fields, and the later steps only read those fields.
 */
package com.ys.android.hixiaoqu.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.util.StringUtils;

public class CategoryIntroductionActivity extends BaseFragmentActivity {
	private ImageView iconImageView;
	private TextView nameTextView;
	private ImageView backImageView;
	private ImageView bigImageView;
	private TextView descTextView;
	private DisplayImageOptions displayOptions;
	private Intent intent;
	private String headerIconUrl;
	private String headerLabel;
	private String headerName;
	private String headerBigImgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_introduction);
		getActionBar().hide();
		// Must run before initViews, which reads the header fields; bindListeners must come after
		// initViews, because backImageView is only assigned there.
		readIntentExtras();
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		backImageView.setOnClickListener(new BackClickListener(this));
	}

	private void readIntentExtras() {
		intent = getIntent();
		headerBigImgUrl = intent.getStringExtra("header_big_img_url");
		headerIconUrl = intent.getStringExtra("header_icon_url");
		headerName = intent.getStringExtra("header_name");
		headerLabel = intent.getStringExtra("header_label");
	}

	private void initViews() {
		setupActionBar(headerName, true, false);
		// The same ic_dvshop drawable stands in while loading, for an empty URI and on failure,
		// and images are cached on disk; RGB_565 uses 2 bytes per pixel instead of 4 for
		// ARGB_8888, at the cost of transparency.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		bigImageView = (ImageView) findViewById(R.id.categoryImage);
		iconImageView = (ImageView) findViewById(R.id.categoryLabel);
		descTextView = (TextView) findViewById(R.id.categoryDesc);
		nameTextView = (TextView) findViewById(R.id.categoryName);
		backImageView = (ImageView) findViewById(R.id.ivBack);
		// When a URL is null or empty, no load is started, so that ImageView keeps whatever its
		// layout gives it.
		if (!StringUtils.isEmpty(headerBigImgUrl)) {
			ImageLoader.getInstance().displayImage(
					headerBigImgUrl, bigImageView,
					displayOptions);
		}
		if (!StringUtils.isEmpty(headerIconUrl)) {
			ImageLoader.getInstance().displayImage(headerIconUrl,
					iconImageView, displayOptions);
		}
		// The label extra goes into the description view, not into a separate label view.
		descTextView.setText(headerLabel);
		nameTextView.setText(headerName);
	}

}
