/*
 * Shows the user's profile as a list of rows, one per PersonalInfoItem, and lets each row be
 * edited. getView inflates each item's own layout and fills it from the shared userInfo set
 * through setUserInfo. It also attaches a listener that holds this adapter, and the
 * package-private show*Dialog methods build the edit dialogs. UpdateUserTask sends userInfo to
 * UserService off the UI thread and reports the outcome with a toast. For QQ and Sina Weibo, the
 * AuthListener callbacks start a BindThirdPartyTask, and updateThirdPartyUi writes the new state
 * into views kept from the last drawn third-party row.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.PersonalInfoItem;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.impl.BindThirdPartyTask;
import com.ys.android.hixiaoqu.task.callback.AuthListener;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PersonListAdapter extends ArrayAdapter<PersonalInfoItem> implements AuthListener {
	private final LayoutInflater inflater;
	/**
	 * When its loadingBitmap is set, the photo row shows that bitmap instead of loading the photo
	 * URL.
	 */
	private ImageLoader photoCache;

	Context context;
	/**
	 * These six fields hold the views of the most recently drawn third-party row;
	 * updateThirdPartyUi writes through them, so they are null until initBindViews has run for
	 * that row.
	 */
	private TextView qqStatusView;
	private TextView sinaStatusView;
	private LinearLayout bindQqLayout;
	private LinearLayout bindSinaLayout;
	private ImageView qqIconView;
	private ImageView sinaIconView;
	private DisplayImageOptions imageOptions;
	/**
	 * Reassigned each time the name row is drawn; updateNameView writes to it, so the name row
	 * must have been drawn before that method is called.
	 */
	private TextView nameView;
	/**
	 * Shared by every row, the dialogs and UpdateUserTask; updateThirdPartyUi and showResult
	 * change this object in place, and the task uploads it as it stands.
	 */
	UserInfo userInfo;
	String previousUserName;

	public PersonListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		photoCache = new ImageLoader();
		this.context = context;
		// Empty or failed URLs fall back to ic_dvshop; images are cached in memory and on disk,
		// drawn with 5-pixel rounded corners, and decoded as RGB_565, which takes 2 bytes per
		// pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Replaces the whole list; a null list leaves the adapter empty.
	 */
	public void setItems(List<PersonalInfoItem> items) {
		clear();
		if (items != null) {
			for (PersonalInfoItem item : items) {
				add(item);
			}
		}
	}

	public void setUserInfo(UserInfo user) {
		userInfo = user;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PersonalInfoItem item = getItem(position);
		// convertView is not reused: each call inflates a fresh view from the layout resource id
		// that the item carries, so each row type gets its own layout.
		View view = inflater.inflate(item.getItemId(), parent, false);
		switch (item.getId()) {
		case PersonalInfoItem.PERSON_INFO_PHOTO:
			ImageView personPhoto = (ImageView) view.findViewById(R.id.ivPersonalPhoto);
			// The URL load runs only when there is no loadingBitmap and a user is set; if both are
			// null, the else branch sets a null bitmap. A blank photo URL leaves the view's layout
			// image as it is.
			if (photoCache.loadingBitmap == null && userInfo != null) {
				if (!StringUtils.isBlank(userInfo.getPhotoUrl())) {
					ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), personPhoto, imageOptions);
				}
			} else {
				personPhoto.setImageBitmap(photoCache.loadingBitmap);
			}
			break;
		case PersonalInfoItem.PERSON_INFO_NAME:
			nameView = (TextView) view.findViewById(R.id.tvPersonalName);
			updateNameView();
			view.findViewById(R.id.llPersonName).setOnTouchListener(new PersonNameTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_GENDER:
			TextView genderView = (TextView) view.findViewById(R.id.tvPersonalGender);
			if (userInfo != null) {
				// Looks up the label resource for the stored gender string and shows that label
				// text.
				Integer genderType = AppConstants.GENDER_LABEL_RES_IDS.get(userInfo.getGender());
				genderView.setText(ResourceUtils.getText(context, genderType));
			}
			view.findViewById(R.id.llPersonGender).setOnTouchListener(new GenderTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_BIRTHDAY:
			TextView birthdayView = (TextView) view.findViewById(R.id.tvPersonalBirthday);
			if (userInfo != null) {
				birthdayView.setText(userInfo.getBirthday());
			}
			view.findViewById(R.id.llPersonBirthday).setOnTouchListener(new BirthdayTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_EMAIL:
			TextView emailView = (TextView) view.findViewById(R.id.tvPersonalMail);
			emailView.setText(userInfo.getEmail());
			view.findViewById(R.id.llPersonMail).setOnTouchListener(new EmailTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_QQ:
			TextView qqView = (TextView) view.findViewById(R.id.tvPersonalQQ);
			qqView.setText(userInfo.getQq());
			view.findViewById(R.id.llPersonQQ).setOnTouchListener(new QqTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_WX:
			TextView wxView = (TextView) view.findViewById(R.id.tvPersonalWx);
			wxView.setText(userInfo.getWeixin());
			view.findViewById(R.id.llPersonWx).setOnTouchListener(new WeixinTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_ADDRESS:
			TextView addrView = (TextView) view.findViewById(R.id.tvPersonalAddress);
			addrView.setText(userInfo.getAddress());
			view.findViewById(R.id.llAddress).setOnTouchListener(new AddressTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_DESCRIPTION:
			TextView descriptionView = (TextView) view.findViewById(R.id.tvPersonalDescription);
			descriptionView.setText(userInfo.getRemark());
			view.findViewById(R.id.llDescription).setOnTouchListener(new RemarkTouchListener(this));
			break;
		case PersonalInfoItem.PERSON_INFO_THIRD_PARTY:
			// With no user the row is left unfilled, and the cached third-party views keep
			// pointing at whatever row was drawn before.
			if (userInfo == null) {
				break;
			}
			initBindViews(view);
			break;
		default:
			break;
		}
		return view;
	}

	private void initBindViews(View view) {
		bindQqLayout = (LinearLayout) view.findViewById(R.id.llBindQQ);
		bindSinaLayout = (LinearLayout) view.findViewById(R.id.llBindSinaWeiBo);
		qqStatusView = (TextView) view.findViewById(R.id.tvBindQQStatus);
		sinaStatusView = (TextView) view.findViewById(R.id.tvBindWeiBoStatus);
		qqIconView = (ImageView) view.findViewById(R.id.ivQQ);
		sinaIconView = (ImageView) view.findViewById(R.id.ivWeiBo);
		// Click handlers go on the two row layouts, and they receive this adapter rather than a
		// single view.
		bindQqLayout.setOnClickListener(new QqBindClickListener(this));
		bindSinaLayout.setOnClickListener(new SinaBindClickListener(this));
		// Each platform's flag picks both the status text and the on or off icon.
		boolean isBind = userInfo.isQQBind();
		Log.d("hixiaoqu", "initThirdPartyInfo QQ Bind:" + isBind);
		qqStatusView.setText(ResourceUtils.getText(this.context, isBind ? R.string.third_party_bind : R.string.third_party_unbind));
		ImageLoader.getInstance().displayImage("drawable://" + (isBind ? R.drawable.umeng_socialize_qq_on : R.drawable.umeng_socialize_qq_off), qqIconView, imageOptions);
		boolean sinaBind = userInfo.isSinaWeiBoBind();
		Log.d("hixiaoqu", "initThirdPartyInfo SinaWeiBo Bind:" + sinaBind);
		sinaStatusView.setText(ResourceUtils.getText(this.context, sinaBind ? R.string.third_party_bind : R.string.third_party_unbind));
		ImageLoader.getInstance().displayImage("drawable://" + (sinaBind ? R.drawable.umeng_socialize_sina_on : R.drawable.umeng_socialize_sina_off), sinaIconView, imageOptions);
	}

	/**
	 * Records the new state in userInfo as well as on screen; only QQ and SINA are handled, and
	 * any other platform changes nothing.
	 */
	void updateThirdPartyUi(SHARE_MEDIA plat, boolean isBind) {
		if (plat == SHARE_MEDIA.QQ) {
			Log.d("hixiaoqu", "updateBindThirdPartyUI:" + isBind);
			userInfo.setQQBind(isBind);
			qqStatusView.setText(ResourceUtils.getText(this.context, (isBind ? R.string.third_party_bind : R.string.third_party_unbind)));
			ImageLoader.getInstance().displayImage("drawable://" + (isBind ? R.drawable.umeng_socialize_qq_on : R.drawable.umeng_socialize_qq_off), qqIconView, imageOptions);

		} else if (plat == SHARE_MEDIA.SINA) {
			userInfo.setSinaWeiBoBind(isBind);
			sinaStatusView.setText(ResourceUtils.getText(this.context, (isBind ? R.string.third_party_bind : R.string.third_party_unbind)));
			ImageLoader.getInstance().displayImage("drawable://" + (isBind ? R.drawable.umeng_socialize_sina_on : R.drawable.umeng_socialize_sina_off), sinaIconView, imageOptions);
		}
	}

	private void updateNameView() {
		// A null user or a blank name both show an empty string, so a reused name view never keeps
		// older text.
		if (userInfo != null && !StringUtils.isBlank(userInfo.getUserName())) {
			nameView.setText(userInfo.getUserName());
		} else {
			nameView.setText("");

		}
	}

	final void showBirthdayDialog() {
		Long now = System.currentTimeMillis();
		View dateView = inflater.inflate(R.layout.person_birthday_update, null, false);
		// A blank birthday starts the picker at today; otherwise the text is parsed as yyyy-MM-dd,
		// so "1990-05-17" gives year 1990, month 4 (Calendar months start at 0) and day 17.
		Long inTime = StringUtils.isBlank(userInfo.getBirthday()) ? now : DateUtil.parseDate(userInfo.getBirthday(), "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(inTime);
		int calendarYear = c.get(Calendar.YEAR);
		int calendarMonth = c.get(Calendar.MONTH);
		int calendarDay = c.get(Calendar.DAY_OF_MONTH);
		DatePicker date = (DatePicker) dateView.findViewById(R.id.datePicker1);
		// Caps the picker at the current time so a future date cannot be chosen.
		date.setMaxDate(System.currentTimeMillis());
		date.init(calendarYear, calendarMonth, calendarDay, new EmptyDateChangedListener(this));
		BirthdayConfirmCallback confirmListener = new BirthdayConfirmCallback(this, date);
		String title = context.getResources().getString(R.string.str_update_birthday);
		DialogUtil.showCustomDialog(context, title, "", false, confirmListener, dateView);
	}

	final void showGenderDialog() {
		View nameRoot = inflater.inflate(R.layout.person_gender_update, null, false);
		RadioButton male = (RadioButton) nameRoot.findViewById(R.id.radioMale);
		RadioButton female = (RadioButton) nameRoot.findViewById(R.id.radioFemale);
		// A blank gender or exactly "Male" selects male; any other value, such as "Female" or
		// "male", selects female.
		if (StringUtils.isBlank(userInfo.getGender()) || userInfo.getGender().equals("Male")) {
			female.setChecked(false);
			male.setChecked(true);
		} else {
			female.setChecked(true);
			male.setChecked(false);
		}
		GenderConfirmCallback confirmListener = new GenderConfirmCallback(this, male, female);
		String title = context.getResources().getString(R.string.str_update_gender);
		DialogUtil.showCustomDialog(context, title, "", false, confirmListener, nameRoot);
	}

	/**
	 * The type picks the PersonalInfoItem whose string resource gives the field title; a null
	 * value starts the editor empty.
	 */
	final void showPropertyDialog(final int type, String value, boolean isMulti) {
		PersonalInfoItem item = MenuDataProvider.getPersonalInfoItem(type);
		String title = context.getResources().getString(item.getStringId());
		View v = null;
		// The description field has its own layout; both layouts must contain etPersonPropery and
		// tvValidateMsg.
		if (PersonalInfoItem.PERSON_INFO_DESCRIPTION == type) {
			v = inflater.inflate(R.layout.person_intro_property_update, null, false);
		} else {
			v = inflater.inflate(R.layout.person_property_update, null, false);
		}
		EditText personProperty = (EditText) v.findViewById(R.id.etPersonPropery);
		personProperty.setText(value == null ? "" : value);
		final TextView tvNotice = (TextView) v.findViewById(R.id.tvValidateMsg);
		tvNotice.setText("");
		FieldEditConfirmCallback confirmListener = new FieldEditConfirmCallback(this, type, personProperty);
		// The confirm title is the update prefix string followed by the field title.
		String confirmtitle = context.getResources().getString(R.string.str_update) + title;
		final Button button = DialogUtil.showCustomDialog(context, confirmtitle, "", false, confirmListener, v).getButton(DialogInterface.BUTTON_POSITIVE);
		// The watcher is added after setText, so it does not fire for the initial value. It gets
		// the notice view, the title and the dialog's positive button.
		personProperty.addTextChangedListener(new FieldTextWatcher(this, type, tvNotice, title, button));
	}

	@Override
	public void onValidateSuccess(SHARE_MEDIA platform) {
		// Nothing happens once the adapter has no context. Otherwise this adapter is passed as the
		// listener for the platform info request.
		if (this.context != null) {

			SocialAuthHelper.fetchPlatformInfo(platform, this.context, this);
		}
	}

	@Override
	public void onGetInfoSuccess(SHARE_MEDIA platform, Map<String, Object> data) {
		if (this.context != null) {
			BindThirdPartyTask task = new BindThirdPartyTask(this.context, new ThirdPartyBindCallback(this, platform));
			ShopDetailRequest request = null;
			// A platform other than QQ or SINA leaves isBind false.
			boolean isBind = false;
			if (platform == SHARE_MEDIA.QQ) {
				isBind = this.userInfo.isQQBind();
			} else if (platform == SHARE_MEDIA.SINA) {
				isBind = this.userInfo.isSinaWeiBoBind();
			}
			request = new ShopDetailRequest();
			// The platform's current bind state selects the task mode: an unbound platform sets
			// the alternate mode and a bound one clears it.
			task.setUseAlternate(!isBind);
			task.execute(request);
		}
	}

	/**
	 * Inner (non-static) task, so it reads and writes the adapter's context and userInfo;
	 * doInBackground runs on a worker thread and onPostExecute on the UI thread.
	 */
	class UpdateUserTask extends AsyncTask<String, Void, String> {
		private String userName = "";
		/**
		 * The -1 default matches no PersonalInfoItem id, so the name-restore branch in showResult
		 * runs only after setRequestCode.
		 */
		private int requestCode = -1;
		private OperateResult result = null;

		@Override
		protected String doInBackground(String... params) {
			return this.updateUser(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public int getRequestCode() {
			return requestCode;
		}

		public void setRequestCode(int requestCode) {
			this.requestCode = requestCode;
		}

		protected String updateUser(String... params) {
			String isSuccess = "True";
			try {
				this.result = UserService.getInstance(context).updateUserInfo(userInfo);
				// The server's success string is compared case-insensitively with "true", so
				// "TRUE" or "true" both count; any other value, or an exception, yields "False".
				if (!this.result.getSuccess().toLowerCase().equals(isSuccess.toLowerCase())) {
					isSuccess = "False";
				}
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = "False";
			}
			return isSuccess;
		}

		protected void showResult(String isSuccess) {
			// On success the uploaded userInfo is also saved through AppUtils.setUserInfo.
			if (isSuccess.equals("True")) {
				Toast.makeText(context, ResourceUtils.getText(context, R.string.str_update_success), Toast.LENGTH_SHORT).show();
				AppUtils.setUserInfo(context, userInfo);
			} else {
				// result is still null if updateUserInfo threw, which leads to the generic failure
				// toast. Error type E003 on a name update puts back the name stored through
				// setUserName and redraws the name row.
				if (this.result != null && this.result.getErrorType() != null && this.result.getErrorType().equals("E003")) {
					Toast.makeText(context, ResourceUtils.getText(context, R.string.auth_failure_reason_3), Toast.LENGTH_SHORT).show();
					if (this.requestCode == PersonalInfoItem.PERSON_INFO_NAME) {
						userInfo.setUserName(this.userName);
						updateNameView();
					}
				} else {
					Toast.makeText(context, ResourceUtils.getText(context, R.string.str_update_failure), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
