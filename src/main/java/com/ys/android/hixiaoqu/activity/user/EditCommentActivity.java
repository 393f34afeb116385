/*
 * Lets a user rate and review a shop item, optionally with photos, and sends both to the server.
 * The shop, item and order ids arrive as intent extras, and submitComment posts the text and
 * whole-star score. submitWithImages re-encodes the selected photos as temporary JPEG files and
 * uploads them against a given comment id. Selected photo paths live in the static
 * CommentImageHolder.selectedImages list, which this class only reads and clears. They are shown
 * as thumbnails in rows of four, with an add button placed after them, and the list is emptied in
 * onDestroy.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.pickphotos.PickphotoActivity;
import com.ys.android.hixiaoqu.adapter.CommentImageHolder;
import com.ys.android.hixiaoqu.data.comment.CommentImagesRequest;
import com.ys.android.hixiaoqu.data.comment.CommentRequest;
import com.ys.android.hixiaoqu.task.impl.SubmitCommentImagesTask;
import com.ys.android.hixiaoqu.task.impl.SubmitCommentTask;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.BitmapUtil;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditCommentActivity extends BaseFragmentActivity {

	private TextView nameView;

	private RatingBar ratingBar;

	private TextView ratingDescView;

	private EditText commentEdit;

	private ImageView addImageView;

	private TextView submitView;

	private LinearLayout imagesContainer;

	private String shopId;

	private String orderId;

	private String shopItemId;

	private String shopItemName;

	/**
	 * Base name for temporary photo files; saveImagesToTemp appends a running index such as 0, 1,
	 * 2.
	 */
	private static final String TEMP_PHOTO_NAME = "temp_comment_photo";

	/**
	 * Uses the same placeholder while loading, for an empty URI and on failure. RGB_565 stores 2
	 * bytes per pixel instead of the 4 of ARGB_8888, halving thumbnail memory.
	 */
	private DisplayImageOptions thumbOptions;

	/**
	 * Set true just before the image upload task runs.
	 */
	boolean isUploading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBarWithLayout(ResourceUtils.getText(getActivity(),
				R.string.edit_comment), R.layout.action_bar_comments_edit,
				false);
		setContentView(R.layout.activity_edit_comments);
		thumbOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Extras must be read before initViews, which shows shopItemName; an extra that is absent
		// leaves its field null.
		readIntent();

		initViews();

		bindListeners();
	}

	private void readIntent() {
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		shopItemId = intent.getStringExtra("shopItemId");
		shopItemName = intent.getStringExtra("shopItemName");

		orderId = intent.getStringExtra("the_order_id");
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		ratingDescView = (TextView) findViewById(R.id.ratingDesc);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		addImageView = (ImageView) findViewById(R.id.addImage);
		submitView = (TextView) findViewById(R.id.submit);
		imagesContainer = (LinearLayout) findViewById(R.id.my_images_container);

		nameView.setText(shopItemName);
		// The form starts at three stars with the matching description.
		setRatingLevel(3);

		// my_images_container must already hold at least one LinearLayout row, since addAddButton
		// reads its last child.
		addAddButton(imagesContainer);

	}

	final void setRatingLevel(int level) {
		ratingBar.setRating(level);
		// Only levels 1 to 5 change the description; any other value moves the bar but leaves the
		// previous text.
		switch (level) {
		case 5:
			ratingDescView.setText("非常好");
			break;
		case 4:
			ratingDescView.setText("很好");
			break;
		case 3:
			ratingDescView.setText("一般");
			break;
		case 2:
			ratingDescView.setText("不好");
			break;
		case 1:
			ratingDescView.setText("很差");
			break;
		}
	}

	private void bindListeners() {
		submitView.setOnClickListener(new SubmitCommentListener(this));
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

	/**
	 * Rejects blank text, then text shorter than 10 or longer than 1000 characters, with one toast
	 * per case. For example, 9 characters fail while 10 and 1000 pass; length counts UTF-16 code
	 * units.
	 */
	final boolean validateComment() {
		if (StringUtils.isBlank(commentEdit.getText())) {
			showToast(ResourceUtils.getText(getActivity(),
					R.string.toast_comment_isblank));
			return false;
		} else {
			int length = commentEdit.getText().toString()
					.length();
			if (length < 10) {
				showToast(ResourceUtils.getText(getActivity(),
						R.string.toast_comment_tooshort));
				return false;
			}
			if (length > 1000) {
				showToast(ResourceUtils.getText(getActivity(),
						R.string.toast_comment_toolong));
				return false;
			}
		}
		return true;
	}

	final void showConfirmDialog() {
		// The comment is sent only through ConfirmCommentCallback, not directly from this method.
		ConfirmCommentCallback callback = new ConfirmCommentCallback(
				this);
		String title = ResourceUtils.getText(getActivity(),
				R.string.confirm_comment_title);
		String message = ResourceUtils
				.getText(getActivity(),
						R.string.confirm_comment_message);
		DialogUtil.showEffectDialog(getActivity(), title, message,
				false, callback, null);
	}

	final void submitComment() {
		SubmitCommentTask task = new SubmitCommentTask(
				getActivity(),
				new SubmitCommentCallback(this));
		CommentRequest request = new CommentRequest();
		request.setShopId(shopId);
		request.setShopItemId(shopItemId);
		request.setUserId(AppPreferences.getUserId(getActivity()));
		request.setContent(commentEdit.getText().toString());
		// The float rating is truncated, so 3.5 stars is sent as 3.
		request.setScore((int) ratingBar.getRating());
		request.setOrderId(orderId);
		task.execute(request);
	}

	final void pickPhotos() {
		Intent intent = new Intent();
		intent.putExtra("is_from_comment", true);
		intent.setClass(getActivity(), PickphotoActivity.class);
		// 1023 is only the request code. onActivityResult does not compare it, so any RESULT_OK
		// result rebuilds the thumbnails.
		startActivityForResult(intent, 1023);
	}

	final EditCommentActivity getActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			refreshImages();
		}
	}

	private void refreshImages() {
		// Rebuilds from scratch so deselected photos disappear and the add button ends up after
		// the last thumbnail.
		clearImages(imagesContainer);
		for (String path : CommentImageHolder.selectedImages) {
			View imageView = createThumbnail(path);
			addImageToRow(imageView, imagesContainer);
		}
		addAddButton(imagesContainer);
	}

	private void addImageToRow(View child, ViewGroup container) {
		LinearLayout lastChild = (LinearLayout) container
				.getChildAt(container.getChildCount() - 1);
		// Rows hold four views, and a count that is a multiple of four starts a new row. For
		// example, 3 keeps the same row and 4 appends one; because 0 % 4 == 0, an empty last row
		// also gets a new row after it.
		if (lastChild.getChildCount() % 4 == 0) {
			addRow(container);
			lastChild = (LinearLayout) container.getChildAt(container
					.getChildCount() - 1);
		}
		lastChild.addView(child);
	}

	private void addRow(ViewGroup container) {
		LinearLayout row = new LinearLayout(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a 10-pixel gap between rows.
		layoutParams.topMargin = 10;
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(layoutParams);
		container.addView(row);
	}

	private View createThumbnail(String path) {
		ImageView imageView = new ImageView(getActivity());
		int imageSize = computeThumbSize(10);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
		layoutParams.rightMargin = 10;
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage("file://" + path, imageView,
				thumbOptions);
		return imageView;
	}

	private int computeThumbSize(int spacing) {
		int screenWidth = NetworkUtil.getScreenWidth(getActivity());
		// Fits four thumbnails with six spacings. For example, on a 1080-pixel screen (1080 - 60)
		// / 4 = 255 pixels.
		return (screenWidth - spacing * (4 + 2)) / 4;
	}

	private void clearImages(LinearLayout imageContainer) {
		int childCount = imageContainer.getChildCount();
		// With several rows, only the rows after the first are removed, leaving the first row and
		// its children. With one row, that row is emptied but kept. Either way a last row remains
		// for addImageToRow and addAddButton.
		if (childCount > 1) {
			imageContainer.removeViews(1, childCount - 1);
		} else {
			LinearLayout firstChild = (LinearLayout) imageContainer.getChildAt(0);
			firstChild.removeAllViews();
		}
	}

	private void addAddButton(LinearLayout imageContainer) {
		LinearLayout lastRow = (LinearLayout) imageContainer
				.getChildAt(imageContainer.getChildCount() - 1);
		// Applies the same four-per-row rule as addImageToRow.
		if (lastRow.getChildCount() % 4 == 0) {
			addRow(imageContainer);
			lastRow = (LinearLayout) imageContainer.getChildAt(imageContainer
					.getChildCount() - 1);
		}
		ImageView addImageView = new ImageView(getActivity());
		int imageSize = computeThumbSize(10);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
		// Uses a left margin, whereas thumbnails use a right margin, so the add tile sits apart
		// from the image before it.
		layoutParams.leftMargin = 10;
		addImageView.setLayoutParams(layoutParams);
		addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addImageView.setBackgroundResource(R.drawable.ic_add_img);
		addImageView.setOnClickListener(new AddImageListener(this));
		lastRow.addView(addImageView);
	}

	final void submitWithImages(String commentId) {
		// Files are written before the request is built, so only images saved successfully are
		// named in the upload.
		ArrayList<String> fileNames = saveImagesToTemp();
		submitCommentWithImages(commentId, fileNames);
	}

	private void submitCommentWithImages(String commentId, ArrayList<String> fileNames) {
		CommentImagesRequest request = new CommentImagesRequest();
		request.setType(Integer.valueOf(102));
		request.setCommentId(commentId);
		request.setFileNames(fileNames);
		SubmitCommentImagesTask task = new SubmitCommentImagesTask(
				getActivity(),
				new SubmitImagesCallback(this));
		// The flag and loading dialog are set before execute, so they are in place while the task
		// runs.
		isUploading = true;
		showLoadingDialogWithText(R.string.submitting_comment_imgs);
		task.execute(request);
	}

	private ArrayList<String> saveImagesToTemp() {
		ArrayList<String> fileNames = new ArrayList<String>();
		for (int i = 0; i < CommentImageHolder.selectedImages.size(); i++) {
			String path = CommentImageHolder.selectedImages.get(i);
			String tempName = TEMP_PHOTO_NAME
					+ fileNames.size();
			String target = ImagePaths.getShopCropPath(getActivity(), tempName);
			saveBitmap(path, target);
			// saveBitmap deletes the target on any failure, so an existing file means this image
			// was written.
			if (new File(target).exists()) {
				fileNames.add(tempName);
			}
		}
		return fileNames;
	}

	private void saveBitmap(String pathName, String fileName) {
		// A null source path writes nothing.
		if (pathName != null) {
			File file = new File(fileName);
			// Removes a file from an earlier attempt so the JPEG is written fresh.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = null;
			boolean saved = false;
			try {
				out = new FileOutputStream(file);
				Bitmap bitmap = BitmapUtil.decodeSampledFile(pathName);
				// Encodes as JPEG at quality 80. A null decoded bitmap or a false result from
				// compress counts as a failure.
				boolean written = bitmap != null
						&& bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
				saved = written;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// On any failure, including a thrown exception, the stream is closed and the
				// partial file deleted.
				if (!saved) {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					file.delete();
				}
			}
		}
	}

	final void showCreditsPrompt(String credits) {
		// Shows no dialog when StringUtils.isEmpty reports the value empty or when it is exactly
		// "0". Values such as "00" still show the prompt.
		if (!StringUtils.isEmpty(credits)
				&& !credits.equals("0")) {
			DialogUtil.showMessage(
					getActivity(),
					ResourceUtils
							.getFormattedString(getActivity(),
									R.string.prompt_credits_comment, credits));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection list is static, so it is emptied here to keep a later comment screen from
		// starting with these photos.
		CommentImageHolder.selectedImages.clear();
	}

}
