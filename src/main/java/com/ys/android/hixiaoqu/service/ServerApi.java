/*
 * Wraps the app's HTTP calls to its own server, turning each response into model objects or
 * throwing an exception. One shared instance keeps the application context that it was last given,
 * and every request and error message uses that context. Most methods build a URL with SystemUrls
 * and a parameter map, call HttpUtil, and branch on the result code. An OK code is parsed with the
 * Gson from getGson(); an unauthorized code raises AuthException; any other code is logged and
 * raises DataException. The update download and the welcome-image methods also write files to
 * external storage and save state in AppPreferences.
 */
package com.ys.android.hixiaoqu.service;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.AppConfig;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.Feedback;
import com.ys.android.hixiaoqu.modal.FeedbackType;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.IndexData;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.SpinnerDto;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.url.SystemUrls;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.FileUtil;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.Md5Util;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi extends BaseService {
	/**
	 * Created on the first getInstance call and then reused, so every caller shares the one
	 * context field below.
	 */
	private static ServerApi instance = null;

	/**
	 * Each call replaces the shared context, so the most recent caller's context serves every
	 * later request. A null argument stores null, and the error branches call
	 * getContext().getString, which then has no context to use.
	 */
	public static ServerApi getInstance(Context context) {
		if (instance == null) {
			instance = new ServerApi();
		}
		// Storing the application context instead of the caller's keeps this long-lived singleton
		// from holding a reference to an Activity.
		instance.setContext(context == null ? null : context.getApplicationContext());
		return instance;
	}
	
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Sends a GET with no parameters and expects a JSON array. Each element is parsed into a
	 * FeedbackType, and its key and value become one SpinnerDto; an empty array gives an empty
	 * list.
	 */
	public List<SpinnerDto> getFeedbackTypes() throws JSONException, IOException, AuthException, DataException {
		List<SpinnerDto> res = new ArrayList<SpinnerDto>();
		Gson gson = getGson();
		String url = SystemUrls.feedbackTypes();
		HashMap<String, String> mapParams = new HashMap<String, String>();
		HttpResult response = HttpUtil.httpGet(context, url, mapParams, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray arrayJson = new JSONArray(response.getMessage());
			for (int i = 0; i < arrayJson.length(); i++) {
				// get(i).toString() turns the org.json element back into JSON text so Gson can
				// parse it on its own.
				FeedbackType entity = gson.fromJson(arrayJson.get(i).toString(), FeedbackType.class);
				// Null parse results are skipped, so the list may have fewer entries than the
				// array.
				if (entity != null) {
					SpinnerDto dto = new SpinnerDto(entity.getKey(), entity.getValue());
					res.add(dto);
				}
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return res;
	}
    
    /**
     * Posts the six feedback fields as a JSON object to a URL built from the logged-in user's id.
     * AppUtils.getUserInfo must therefore return a user, or the URL cannot be built.
     */
    public OperateResult submitFeedback(Feedback feedback) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {

		Gson gson = getGson();

		OperateResult res = null;
		String url = SystemUrls.createFeedback(AppUtils.getUserInfo(context).getUserId());
		JSONObject addMap = new JSONObject();
		addMap.put("type", feedback.getType());
		addMap.put("content", feedback.getContent());
		addMap.put("deviceBrand", feedback.getDeviceBrand());
		addMap.put("deviceOsVersion", feedback.getDeviceOsVersion());
		addMap.put("platformType", feedback.getPlatformType());
		addMap.put("appVersionName", feedback.getAppVersionName());
		
		HttpResult response = HttpUtil.httpPost(context, url, addMap, false);
		// An OK code alone is not enough here: the body must also parse into an OperateResult
		// whose success value isTrueString accepts.
		if (HttpResult.codeOk.equals(response.getCode())) {
			res = gson.fromJson(response.getMessage(), OperateResult.class);
			// The empty branch is the success case, so control falls through to return the parsed
			// result; any other outcome throws DataException.
			if(res!=null&&isTrueString(res.getSuccess())){
			}else{
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return res;
	}
    
    /**
     * Asks the server for version info, sending the platform and the installed version code as
     * text. For example, version code 12 is sent as currentVersion=12.
     */
    public VersionInfo getVersionInfo() throws JSONException, IOException, AuthException, DataException {

		VersionInfo version = new VersionInfo();
		Gson gson = getGson();
		String url = SystemUrls.checkVersion();
		Map<String, String> mapPar = new HashMap<String, String>();
		mapPar.put("platformType", "AndroidPhone");
		// The version code is an int, so the empty-string concatenation on the next line turns it
		// into a query value.
		int vCode=AppUtils.getAppVersionCode(context);
		mapPar.put("currentVersion", ""+vCode);

		HttpResult response = HttpUtil.httpGet(context, url, mapPar, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			version = gson.fromJson(response.getMessage(), VersionInfo.class);
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return version;
	}
	
	//更新
	public void downloadUpdate(VersionInfo version) {
		// Queues the APK download with the system DownloadManager and returns at once; the
		// download itself runs outside this method.
		DownloadManager manager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);     
	
		String url=getUpdateUrl(version);
		// The file name carries the version name, so versionName "2.1" gives "HiXiaoQu2.1.apk" in
		// the public Downloads directory.
		String fileName = "HiXiaoQu" + version.getVersionName() + ".apk";
		//检查指定路径是否有文件存在，有的话就删除掉
		File dismissFile = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				fileName);
		// Removes a file of the same name left by an earlier attempt before the new request
		// targets that path.
		if (dismissFile.exists()) {
			dismissFile.delete();
		}
		Resources resources=context.getResources();
		DownloadManager.Request request=buildDownloadRequest(fileName, url,resources.getString(R.string.msg_update_downloading_msg));
		long downloadId = 0;
		// enqueue returns the id that DownloadManager uses for this download in later queries. It
		// is saved as a string next to the mandatory flag so both outlast this call.
		downloadId = manager.enqueue(request);
		//保存downloadid
		AppPreferences.saveDownloadInfo(context, "downloadId", String.valueOf(downloadId));
		AppPreferences.saveDownloadInfo(context, "isMand", version.getMandatoryFlag());
	}
	
	/**
	 * Builds the download address from the endpoint plus three query values. For id "u1" and
	 * versionCode 5 it gives appDownload() +
	 * "?updateId=u1&platformType=AndroidPhone&downloadVersion=5".
	 */
	public static String getUpdateUrl(VersionInfo version) {
		return SystemUrls.appDownload()
				+ "?updateId=" + version.getId() + "&platformType=AndroidPhone" + "&downloadVersion="
				+ version.getVersionCode();
	}
	
	/**
	 * The request may use mobile or Wi-Fi networks and saves to Downloads under fileName. The
	 * title shows the file name, and the description shows the passed message.
	 */
	public static DownloadManager.Request buildDownloadRequest(String fileName, String url, String MassageVal) {
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		
		request.setTitle(fileName);
		request.setDescription(MassageVal);
		request.setShowRunningNotification((true));

		
		return request;
	}

	/**
	 * Fetches a JSON object and returns its "contentUrl" string. org.json's getString throws
	 * JSONException if that key is missing or null.
	 */
	public String getContentUrl() throws JSONException, IOException, AuthException, DataException {
		String contentUrl = "";
		Gson gson = getGson();
		String url = SystemUrls.userAgreement();
		HashMap<String, String> mapParams = new HashMap<String, String>();
		HttpResult response = HttpUtil.httpGet(context, url, mapParams, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONObject obj = new JSONObject(response.getMessage());
			if (obj != null)
				contentUrl = obj.getString("contentUrl");
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return contentUrl;
	}

	/**
	 * A null or blank body leaves the result null, so callers must handle a null config. Otherwise
	 * Gson fills an AppConfig, and extract() is run on it before it is returned.
	 */
	public AppConfig getAppConfig(String appId) throws JSONException, IOException, AuthException, DataException {
		AppConfig entity = null;
		Gson gson = getGson();
		String url = SystemUrls.appConfig(appId);
		HashMap<String, String> mapParams = new HashMap<String, String>();
		HttpResult response = HttpUtil.httpGet(context, url, mapParams, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			if (response.getMessage() != null && !StringUtils.isBlank(response.getMessage()))
				entity = gson.fromJson(response.getMessage(), AppConfig.class);
			if (entity != null)
				entity.extract();
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return entity;
	}

	/**
	 * The userId argument is not used in the request. The context parameter shadows the field: it
	 * supplies the stored location and goes to httpGet, while the error messages still use
	 * getContext().
	 */
	public List<Banner> getBanners(String userId, String tabId, Context context) throws JSONException, IOException, AuthException, DataException {
		Location location = null;
		// The location is read only when a context was passed. latLng and cityId are sent only if
		// a stored location exists, and tabId only when it is not blank.
		if (context != null) {
			location = AppPreferences.getUserLocation(context);
		}
		List<Banner> res = new ArrayList<Banner>();
		Gson gson = getGson();
		String url = SystemUrls.banner("0000000000000000000000000");
		Map<String, String> mapPar = new HashMap<String, String>();
		if (location != null) {
			mapPar.put("latLng", location.getLatLng());
			mapPar.put("cityId", location.getCityId());
		}
		if (!StringUtils.isBlank(tabId))
			mapPar.put("tabId", tabId);
		Log.d("hixiaoqu", "getBanners,paramGet=" + mapPar.toString());
		HttpResult response = HttpUtil.httpGet(context, url, mapPar, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray arrayJson = new JSONArray(response.getMessage());
			for (int i = 0; i < arrayJson.length(); i++) {
				Banner entity = gson.fromJson(arrayJson.get(i).toString(), Banner.class);
				if (entity != null) {
					Log.d("hixiaoqu", "banner:" + entity.getContentUrl());
					res.add(entity);
				}
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return res;
	}
	
	/**
	 * Follows the same steps as getBanners, but calls the newBanner endpoint and always adds
	 * contentType=All.
	 */
	public List<Banner> getNewBanners(String userId, String tabId, Context context) throws JSONException, IOException, AuthException, DataException {
		Location location = null;
		if (context != null) {
			location = AppPreferences.getUserLocation(context);
		}
		List<Banner> res = new ArrayList<Banner>();
		Gson gson = getGson();
		String url = SystemUrls.newBanner("0000000000000000000000000");
		Map<String, String> mapPar = new HashMap<String, String>();
		if (location != null) {
			mapPar.put("latLng", location.getLatLng());
			mapPar.put("cityId", location.getCityId());
		}
		if (!StringUtils.isBlank(tabId))
			mapPar.put("tabId", tabId);
		mapPar.put("contentType", "All");
		Log.d("hixiaoqu", "getNewBanners,paramGet=" + mapPar.toString());
		HttpResult response = HttpUtil.httpGet(context, url, mapPar, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray arrayJson = new JSONArray(response.getMessage());
			for (int i = 0; i < arrayJson.length(); i++) {
				Banner entity = gson.fromJson(arrayJson.get(i).toString(), Banner.class);
				if (entity != null) {
					Log.d("hixiaoqu", "new banner:" + entity.toString());
					res.add(entity);
				}
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return res;
	}

	/**
	 * Asks whether a welcome picture newer than the highest locally stored index exists. It
	 * returns a VersionInfo describing it, or null.
	 */
	public VersionInfo getNewWelcomePage() throws JSONException, IOException, AuthException, DataException {
		
		Gson gson = getGson();
		String url = SystemUrls.checkWelcomePic();
		Map<String, String> mapPar = new HashMap<String, String>();
		
		VersionInfo entity = null;
		
		mapPar.put("platformType", "AndroidPhone");
		mapPar.put("picId", AppUtils.getMaxImageIndex(context));
		Log.d("hixiaoqu","checkNewWelcomePage url:"+url);
		HttpResult response = HttpUtil.httpGet(context, url, mapPar, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			// A body of exactly "{}" means nothing new, so parsing is skipped. This call needs a
			// non-null message.
			if (!response.getMessage().equals("{}"))
				entity = gson.fromJson(response.getMessage(), VersionInfo.class);
			// A parsed object without an id is treated the same as no new picture, so callers only
			// check for null.
			if (entity == null || StringUtils.isBlank(entity.getId())) {
				entity = null;
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		
		return entity;
	 }
	
	/**
	 * Streams the picture, saves it as <picId>.jpg in the welcome-image directory, and returns the
	 * MD5 of the saved file. Any failure while saving or hashing is printed and swallowed, so the
	 * result stays "".
	 */
	public String readPictureText(String picId) throws JSONException, IOException, AuthException, DataException {
		String res = "";
		String url = SystemUrls.welcomePic();
		Map<String, String> mapPar = new HashMap<String, String>();
		mapPar.put("platformType", "AndroidPhone");
		mapPar.put("picId", picId);
		InputStream istream=HttpUtil.httpGetStream(context, url, mapPar);
		String fullPathName=FileUtil.getWelImageDir()+"/"+picId+".jpg";
		Log.d("hixiaoqu","fullPathName:"+fullPathName);
		// A null stream skips saving entirely, and the method returns "".
		if(istream!=null){
			try {
				saveStreamToFile(istream,fullPathName);
				File file=new File(fullPathName);
				if(file.exists())
					res=Md5Util.md5File(file);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
		}
		
		return res;
	}
	
	/**
	 * Overwrites destFile with the entire stream, because append is false. Both streams are closed
	 * in finally, so the caller's InputStream cannot be read afterwards.
	 */
	public void saveStreamToFile(InputStream istream,String destFile) throws Exception,IOException{
		FileOutputStream fos = null;
		try {
			File file = new File(destFile);
			if (!file.exists())
				file.createNewFile();
			fos = new FileOutputStream(file,false);
		    byte[] buffer = new byte[8192];
			int length = 0;
			// read returns -1 at the end of the stream, which stops the loop. Only the bytes
			// actually read in each pass are written.
			while ((length = istream.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			fos.flush();
		} catch (Exception e) {
			Log.e("hixiaoqu", "download error", e);
			 throw e;
		}finally{
			if(fos!=null){
				fos.close();
			}
			istream.close();
		}
	}
   
	/**
	 * The home page's content for the user's city: horizontal and vertical banners, the
	 * recommended items with their title, and the new items.
	 */
	public IndexData getIndexData(ShopDetailRequest dto) throws JSONException, IOException, AuthException, DataException {
		// A blank body on an OK response returns this empty IndexData instead of null.
		IndexData res = new IndexData();
		Map<String, String> urlValues = new HashMap<String, String>();
		urlValues.put("platformType", "AndroidPhone");
		// The stored location is used directly here, so it must exist; getBanners, by contrast,
		// tolerates a missing location.
		urlValues.put("cityId", AppPreferences.getUserLocation(context).getCityId());
		// userId is added only for a logged-in user, so guests receive the content for their city
		// only.
		if (AppUtils.isUserLoggedIn(context))
			urlValues.put("userId", AppUtils.getUserId(context));
		HttpResult response = HttpUtil.httpGet(context, SystemUrls.indexHomeData(), urlValues, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			if (!StringUtils.isBlank(response.getMessage())) {
				res = getGson().fromJson(response.getMessage(), IndexData.class);
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "getIndexData failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
		return res;
	}

	/**
	 * Fetches the home tab configuration as a JSON array of IndexConfig entries, skipping any that
	 * parse to null.
	 */
	public List<IndexConfig> getIndexTabs(ShopDetailRequest dto) throws JSONException, IOException, AuthException, DataException {
		List<IndexConfig> res = new ArrayList<IndexConfig>();
		Gson gson = getGson();
		String url = SystemUrls.indexData();
		Map<String, String> urlValues = new HashMap<String, String>();
		urlValues.put("platformType", "AndroidPhone");
		// The value sent as cityId is whatever dto.getAvatarUrl() returns.
		urlValues.put("cityId", dto.getAvatarUrl());
		if (AppUtils.isUserLoggedIn(context))
			urlValues.put("userId", AppUtils.getUserId(context));
		Log.d("hixiaoqu", "getIndexTabs json:" + urlValues.toString());
		HttpResult response = HttpUtil.httpGet(context, url, urlValues, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			JSONArray arrayJson = new JSONArray(response.getMessage());
			for (int i = 0; i < arrayJson.length(); i++) {
				IndexConfig entity = gson.fromJson(arrayJson.get(i).toString(), IndexConfig.class);
				if (entity != null) {
					Log.d("hixiaoqu", "IndexConfig:" + entity.getContentUrl());
					res.add(entity);
				}
			}
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}

		return res;
	}
	
	
}
