/*
 * Logs a user in on a background thread, either with the mobile-or-email and password from
 * LoginParams or through a third-party account when the params are enabled. Once the server
 * returns a user id, loginUser saves the identity, login mode and chat credentials in preferences.
 * It then fetches the full user profile, stores it, sets the global cart count and starts push
 * registration. The server reply is kept in result for handleResult. A missing user id, a missing
 * profile or any exception ends the sequence early with a non-success code, so the later steps are
 * skipped.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.name.BindRequest;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public class LoginTask extends AsyncTask<LoginParams, Integer, Integer> {
    /**
     * Shared between loginUser and handleResult. It is also passed to onFailure, so a caller may
     * see a partly filled or null result on failure.
     */
    private OperateResult result = new OperateResult();
    /**
     * First carries the credentials sent to login, then is replaced by the profile fetched from
     * the server.
     */
    private UserInfo userInfo = new UserInfo();
    private Context context;
    private ResultCallback<OperateResult> callback;

    @Override
    protected Integer doInBackground(LoginParams... params) {
        return loginUser(params);
    }
    
    @Override
    protected void onPostExecute(Integer responseCode) {
        handleResult(responseCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    public LoginTask(Context context, ResultCallback<OperateResult> callback) {
        this.context = context;
        this.callback = callback;
    }

    protected Integer loginUser(LoginParams... params) {
        Integer responseCode = AppConstants.STATUS_SUCCESS;
        try {
            if (isValidRequest(params)) {
            	// The name field carries the mobile number or email, and the description field
            	// carries the password.
            	String mobileOrEmail=params[0].getName();
            	String password=params[0].getDescription();
            	userInfo.setMobileNo(mobileOrEmail);
            	userInfo.setUserPassword(password);

            	if (isThirdPartyLogin(params[0])) { //第三方登陆
            		result = UserService.getInstance(context).loginThirdParty();
            	}
            	else //非第三方登陆
            	{
            		result = UserService.getInstance(context).login(userInfo);
            	}
                // Success is judged only by a non-blank user id in the reply, so a null reply or a
                // blank id gives STATUS_FAILED.
                if (result != null && !StringUtils.isBlank(result.getUserId())) {
                	
                	if (isThirdPartyLogin(params[0])) { //第三方登陆
                		ThirdPartyUserInfo thirdPartyUserInfo=HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
                		
                		//保存个人信息
                		AppPreferences.setUserId(context, result.getUserId());
                		// For third-party login the mobile number comes from the server reply, not
                		// from the params, and it also feeds the chat name and password below.
                		AppPreferences.setUserMobile(context, result.getMobileNo());
                		
                		//保存第三方用户信息
                		AppPreferences.saveThirdPartyUser(context, thirdPartyUserInfo);

                		//保存第三方登录的状态
                		AppPreferences.setIsFromThirdParty(context, "True");
                		
                		//保存IM所需的申请信息
	                	AppPreferences.setImUsername(context, ChatService.getInstance(context).
	                			buildImUserName(result.getMobileNo(), result.getUserId()));
	                	AppPreferences.setImPassword(context, ChatService.getInstance(context).
	                			hashPassword(result.getMobileNo()));
                	}
                	else //非第三方登陆
                	{
                		//保存个人信息
                		AppPreferences.setUserId(context, result.getUserId());
                		// For password login the typed mobile-or-email is saved as is, and it is
                		// reused to build the chat user name and hashed chat password below.
                		AppPreferences.setUserMobile(context, mobileOrEmail);

                		//保存用户密码
                		AppPreferences.setPassword(context, password);

                		//保存非第三方登录的状态
                		AppPreferences.setIsFromThirdParty(context, "False");
                		
                		
                		//保存IM所需的申请信息
                    	AppPreferences.setImUsername(context, ChatService.getInstance(context).
                    			buildImUserName(mobileOrEmail, result.getUserId()));
                    	AppPreferences.setImPassword(context, ChatService.getInstance(context).
                    			hashPassword(mobileOrEmail));
                	}


                	// The token from the login reply is what gets stored through setCurrentCityId.
                	AppUtils.setCurrentCityId(context, result.getToken());
                    ShopDetailRequest emptyRequest=new ShopDetailRequest();
                	// Runs only after the user id is saved. An empty request is sent, with the
                	// user id passed as the second argument.
                	userInfo = UserService.getInstance(context).fetchUserInfo(emptyRequest,result.getUserId());
                	
                	// Returning here skips storing the profile, setting the cart count and push
                	// registration, while the id and credentials saved above remain in
                	// preferences.
                	if (userInfo == null) {
                		return AppConstants.STATUS_AUTH_ERROR;
                	}

                	AppUtils.setUserInfo(context, userInfo);
                    HiXiaoQuApplication.getInstance().setCount(userInfo.getShoppingCartItemNum());
                    
                    // Reached only after the profile is stored. The bind task reports to
                    // LoginBindCallback, so its outcome never changes this task's response code.
                    registerPush();

                } else {
                    responseCode = AppConstants.STATUS_FAILED;
                }
                
            }
        } catch (Exception e) {
            responseCode = ErrorCodeMapper.toErrorCode(e);
        }
        return responseCode;
    }

    private void registerPush(){
		if(userInfo != null){
			// The bind request puts the fixed label "AndroidPhone" in the first name, the stored
			// mobile in the middle name and the stored password in the last name.
			RegisterPushTask task = new RegisterPushTask(context, new LoginBindCallback(this));
			String alias = AppUtils.getUserMobile(context);
			String user = AppUtils.getUserPassword(context);
			BindRequest request = new BindRequest();
			request.setLastName(user);
			request.setMiddleName(alias);
			request.setFirstName("AndroidPhone");
			task.execute(request);
		}
    }

    private void syncLocation() throws JSONException, IOException, AuthException, DataException {

        // Pushes the stored location to the server only when the profile has no usable community
        // id, a location is stored and a saved user info exists. Blank city or community ids are
        // only logged, not blocked.
        if (userInfo != null && isCommunityMissing()) {
        	Location location = AppPreferences.getUserLocation(context);

    		if (location != null) {
    			if (StringUtils.isBlank(location.getCityId())) {
    				Log.d("hixiaoqu", "login:city is null!");
    			}

    			if (StringUtils.isBlank(location.getCommunityId())) {
    				Log.d("hixiaoqu", "login:communityId is null!");
    			}

    			if (AppUtils.getUserInfo(context) != null) {
    				UserService.getInstance(context).updateLocation(location);
    			}
    		}
        }
    }

    private boolean isCommunityMissing() {
        // Treats both a blank id and the string "0" as no community set.
        return (StringUtils.isBlank(userInfo.getCommunityId()) || userInfo.getCommunityId().equals("0"));
    }

    public boolean isValidRequest(LoginParams...loginParams){
        return loginParams.length > 0 && loginParams[0] != null;    	
    }

    protected void handleResult(Integer responseCode) {
        if (responseCode.equals(AppConstants.STATUS_SUCCESS)) {
           callback.onSuccess(result);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                callback.onFailure(responseCode, result);
            } else if (context != null) {
                DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
            }
        }
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }
    
    /**
     * 是否是通过第三方平台登陆
     */
    private boolean isThirdPartyLogin(LoginParams loginParams)
    {
    	// A third-party login is signalled solely by the enabled flag of LoginParams.
    	return loginParams.isEnabled();
    }
}
