/*
 * Turns the app's account and profile operations into HTTP requests and maps each result to a
 * model object or an exception. A method builds a query map, JSONObject, Gson string or file
 * stream, makes one HttpUtil call with the stored application context, then branches on the result
 * code. The third-party methods sign the ThirdPartyUserInfo from HiXiaoQuApplication with
 * buildSign over a fresh generateUuid nonce. Most profile, address and location calls take the
 * user id from the user info AppUtils stores, and getInstance must run first so the context is
 * set.
 */
package com.ys.android.hixiaoqu.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.modal.BatchUserIdDto;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.UserStatistic;
import com.ys.android.hixiaoqu.request.points.AddPointsRequest;
import com.ys.android.hixiaoqu.url.AuthUrls;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.data.profile.LoginRequest;
import com.ys.android.hixiaoqu.data.profile.PasswordResetRequest;
import com.ys.android.hixiaoqu.data.user.BindMobileRequest;
import com.ys.android.hixiaoqu.error.AuthException;
import com.ys.android.hixiaoqu.error.DataException;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.url.PersonalUrls;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.HttpUtil;
import com.ys.android.hixiaoqu.util.Md5Util;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton for the account calls and the user-profile, address and location calls.
 * Each of the latter maps HTTP results the same way: OK parses the body, unauthorized throws
 * AuthException, and any other code is logged and throws DataException.
 */
public class UserService extends BaseService {
   private static UserService instance = null;
   /**
    * Appended last to the string buildSign hashes, so changing it changes every third-party
    * signature v sent by this class.
    */
   public static final String SIGN_SALT="SIGN_SALT_PLACEHOLDER"; 
   /**
    * Shared by all calls on the singleton: every HttpUtil call here receives it, and so do the
    * error-message lookups, so a null set through getInstance(null) reaches both.
    */
   private Context context;

   /**
    * Every call rebinds the shared instance to the given context, so later requests and resource
    * lookups use whichever context was passed last.
    */
   public static UserService getInstance(Context context) {
      if (instance == null) {
         instance = new UserService();
      }
      // The application context is stored instead of the argument so the long-lived singleton does
      // not keep a short-lived component such as an Activity reachable; passing null clears the
      // field.
      instance.setContext(context == null ? null : context.getApplicationContext());
      return instance;
   }

   /**
    * Used for the localized error messages. This is the same context last set through
    * getInstance.
    */
   public Context getContext() {
      return context;
   }

   /**
    * Public, so any caller can swap the context after getInstance; the new value applies to every
    * later call on the shared instance.
    */
   public void setContext(Context context) {
      this.context = context;
   }

   /**
    * Asks the server to issue a validation code for the number. The only value ever returned is
    * "True": an unsuccessful or unparsable reply and every non-OK code throw, so the code itself
    * never reaches the caller.
    */
   public String validateMobile(final String mobileNo) throws JSONException, IOException, AuthException, DataException {
      String userMobileValidationCode = "";
      Gson gson = this.getGson();
      String url = AuthUrls.validateCode();
      Map<String, String> requestParam = new HashMap<String, String>();
      requestParam.put("mobileNo", mobileNo);
      requestParam.put("size", "4");

      // The final boolean passed to HttpUtil is true for every AuthUrls request and false for
      // every PersonalUrls request that takes the flag; httpDelete and uploadStream take no such
      // flag.
      HttpResult response = HttpUtil.httpGet(this.context, url, requestParam, true);
      if (HttpResult.codeOk.equals(response.getCode())) {
         OperateResult loginResult = gson.fromJson(response.getMessage(), OperateResult.class);
         // The reply counts as success only if Gson parsed a non-null object and isTrueString
         // accepts its success field.
         if (loginResult != null && this.isTrueString(loginResult.getSuccess())) {
            userMobileValidationCode = "True";
            Log.d("hixiaoqu", "validate code is:" + userMobileValidationCode);
         } else {
            Log.w("hixiaoqu", "login failed! Message code: ");
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      } else {
         if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
         } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      }
      return userMobileValidationCode;
   }

   /**
    * Sends the mobile number and password base64-encoded. Never returns null: an OK reply that is
    * not successful throws DataException, while a server-error code returns a new OperateResult
    * carrying the response's expMsg, which the caller must check itself.
    */
   public OperateResult login(UserInfo userInfo) throws JSONException, IOException, AuthException, DataException {
      OperateResult loginResult = null;
      Gson gson = this.getGson();
      JSONObject jsonObject = this.newJsonObject();
      jsonObject.put("mobileNo", StringUtils.base64Encode(userInfo.getMobileNo()));
      jsonObject.put("passwd", StringUtils.base64Encode(userInfo.getUserPassword()));
      String url = AuthUrls.login();

      HttpResult response = HttpUtil.httpPost(this.context, url, jsonObject, true);
      if (HttpResult.codeOk.equals(response.getCode())) {
         loginResult = gson.fromJson(response.getMessage(), OperateResult.class);
         // A null parse, as from an empty body, counts as failure just like a success flag that
         // isTrueString rejects.
         if (loginResult == null || !this.isTrueString(loginResult.getSuccess())) {
            Log.w("hixiaoqu", "login failed! Message code: ");
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      } else {
         if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
         } else if (HttpResult.codeServerError.equals(response.getCode())) {
            loginResult = new OperateResult();
            loginResult.setExpMsg(response.getExpMsg());
         } else {
            Log.w("hixiaoqu", "Response code: " + response.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      }
      return loginResult;
   }

   /**
    * Signs in with the third-party account HiXiaoQuApplication holds. With no account, no request
    * is made and a result whose success is "False" comes back; otherwise the platform code, uid,
    * nonce r and signature v are posted, and anything but a successful OK reply throws, so null is
    * never returned.
    */
   public OperateResult loginThirdParty() throws JSONException, IOException, AuthException, DataException {
       OperateResult loginResult = null;
       // Read on every call, so whatever account the application holds at that moment is used.
       ThirdPartyUserInfo puserInfo=HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
       if(puserInfo==null){
           loginResult = new OperateResult();
           // A plain result rather than null, so callers can test success the same way as after a
           // real reply.
           loginResult.setSuccess("False");
       }else{
       Gson gson = this.getGson();
       // A fresh nonce per call; its first two characters enter v, so v can differ between calls
       // for the same uid and platform.
       String r=this.generateUuid();
       String srcPlatformType=puserInfo.getPlatformTypeCode();
       String uid=puserInfo.getUid();
       // v depends only on values sent in the same body plus SIGN_SALT, so the uid, platform code
       // and r must be sent exactly as signed.
       String v=this.buildSign(r,srcPlatformType,uid);
       // 请求参数需附带签名
       JSONObject jsonObject = this.newJsonObject();
       jsonObject.put("srcPlatform", srcPlatformType);//srcPlatformType
       jsonObject.put("uid", uid);
       jsonObject.put("r", r); //nonce
       jsonObject.put("v", v);//签名
       
       Log.d("hixiaoqu", "validateUserByThirdParty:"+jsonObject.toString());

       String url = AuthUrls.thirdPartyLogin();
       HttpResult response = HttpUtil.httpPost(this.context, url, jsonObject, true); 

       if (HttpResult.codeOk.equals(response.getCode())) {
            loginResult = gson.fromJson(response.getMessage(), OperateResult.class);
            if (loginResult == null || !this.isTrueString(loginResult.getSuccess())) {
                Log.w("hixiaoqu", "login failed! Message code: ");
                throw new DataException(getContext().getString(R.string.msg_error_data_capture));
            }
       } else {
             if (HttpResult.codeUnauthorized.equals(response.getCode())) {
                 throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
             } else {
                 Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
                 throw new DataException(getContext().getString(R.string.msg_error_data_capture));
             }
       }
       }
       return loginResult;
   }

   //v=md5(uid的右侧3位+nonce的前2位+srcPlatform+SIGN_SALT)
  private String buildSign(String nonce,String srcPlatformType,String uid){
    Log.d("hixiaoqu","r="+nonce+",srcPlatformType="+srcPlatformType+",uid="+uid);
      int len=uid.length();
      // uid needs at least three characters and nonce at least two, or substring throws
      // StringIndexOutOfBoundsException; a generateUuid nonce always has 36.
      String uidTail=uid.substring(len-3, len);
      String noncePrefix=nonce.substring(0, 2);
      
      // Example: uid "1234567", nonce "9c1e..." and platform code "P2" give "567" + "9c" + "P2"
      // followed by SIGN_SALT as the string that is hashed.
      String srcValue=uidTail+noncePrefix+srcPlatformType+UserService.SIGN_SALT;
       String v= Md5Util.md5(srcValue);
       
       Log.d("hixiaoqu","v="+v);
       return v;
  }
    

   /**
    * Callers fill LoginRequest by these mappings: mobileNo comes from getNickname, passwd from
    * getSignature, username from getBirthday and validateCode from getGender, and only the first
    * two are base64-encoded.
    */
   public Map<String, Object> register(LoginRequest register) throws JSONException, IOException, AuthException,
         DataException {
      Map<String, Object> authResult = new HashMap<String, Object>();
      UserInfo user = null;
      OperateResult result = null;
      Gson gson = this.getGson();
      JSONObject jsonObject = this.newJsonObject();
      jsonObject.put("mobileNo", StringUtils.base64Encode(register.getNickname()));
      jsonObject.put("passwd", StringUtils.base64Encode(register.getSignature()));
      jsonObject.put("username", register.getBirthday());
      jsonObject.put("validateCode", register.getGender());

      // The five srcPlatform keys are added only when isVerified() is true; otherwise the body
      // holds just the account keys above.
      if (register.isVerified()) {
         jsonObject.put("srcPlatform", register.getEmail());
         jsonObject.put("srcPlatformUid", register.getWebsite());
         jsonObject.put("srcPlatformUserPhoto", register.getAvatar());
         jsonObject.put("srcPlatformGender", register.getPhone());
         jsonObject.put("srcPlatformRemark", register.getCompany());
      }

      String url = AuthUrls.register();
      HttpResult response = HttpUtil.httpPost(this.context, url, jsonObject, true);
      if (HttpResult.codeOk.equals(response.getCode())) {
         result = gson.fromJson(response.getMessage(), OperateResult.class);
         if (result != null && this.isTrueString(result.getSuccess())) {
            // The new UserInfo holds only the userId taken from the reply.
            user = new com.ys.android.hixiaoqu.modal.UserInfo();
            user.setUserId(result.getUserId());
         }
      } else {
         if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
         } else if (HttpResult.codeServerError.equals(response.getCode())) {
            result = new OperateResult();
            result.setExpMsg(response.getExpMsg());
         } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      }
      // Both keys are always present, possibly with null values: a successful OK reply gives a
      // user plus the parsed result; an unsuccessful OK reply gives a null user and the parsed
      // result, which can itself be null; a server error gives a null user and a result carrying
      // expMsg.
      authResult.put("AUTH_RESULT_USER", user);
      authResult.put("AUTH_RESULT_OBJECT", result);
      return authResult;
   }

   /**
    * The mobile number comes from getCity and the new password from getDistrict, both
    * base64-encoded, and the validation code from getCountry is sent as is. Only a successful
    * result is returned; every other outcome throws.
    */
   public OperateResult resetPassword(PasswordResetRequest passwordreset) throws JSONException, IOException,
         AuthException, DataException {
      OperateResult result = null;
      Gson gson = this.getGson();
      JSONObject jsonObject = this.newJsonObject();
   
      jsonObject.put("mobileNo", StringUtils.base64Encode(passwordreset.getCity()));
      jsonObject.put("password", StringUtils.base64Encode(passwordreset.getDistrict()));
      jsonObject.put("validateCode", passwordreset.getCountry());
      String url = AuthUrls.forgetPassword();
      HttpResult response = HttpUtil.httpPost(this.context, url, jsonObject, true);
      if (HttpResult.codeOk.equals(response.getCode())) {
         result = gson.fromJson(response.getMessage(), OperateResult.class);
         if (result == null || !this.isTrueString(result.getSuccess())) {
            Log.w("hixiaoqu", "login failed! Message code: ");
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      } else {
         if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
         } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      }
      return result;
   }

   /**
    * Works like validateMobile but keyed by the email address: the result is "True" or an
    * exception, never the code.
    */
   public String validateEmail(final String emailAddress) throws JSONException, IOException, AuthException,
         DataException {
      String userEmailValidationCode = "";
      Gson gson = this.getGson();
      String url = AuthUrls.validateEmailCode();
      Map<String, String> requestParam = new HashMap<String, String>();
      requestParam.put("email", emailAddress);
      requestParam.put("size", "4");

      HttpResult response = HttpUtil.httpGet(this.context, url, requestParam, true);
      if (HttpResult.codeOk.equals(response.getCode())) {
         OperateResult loginResult = gson.fromJson(response.getMessage(), OperateResult.class);
         if (loginResult != null && this.isTrueString(loginResult.getSuccess())) {
            userEmailValidationCode = "True";
            Log.d("hixiaoqu", "validate code is:" + userEmailValidationCode);
         } else {
            Log.w("hixiaoqu", "login failed! Message code: ");
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      } else {
         if (HttpResult.codeUnauthorized.equals(response.getCode())) {
            throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
         } else {
            Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
      }
      return userEmailValidationCode;
   }

   /**
    * UUID.randomUUID gives a random version 4 UUID whose toString is 36 characters of lowercase
    * hex digits and hyphens, so the two-character prefix buildSign takes is always two hex digits.
    */
   public String generateUuid(){
       UUID randomUuid=  UUID.randomUUID();
       return randomUuid.toString();
   }
   
   /**
    * Reports the server's success flag for the held third-party account as "True" or "False". With
    * no account it returns "False" without a request; a null parse, an unauthorized code and every
    * other code throw.
    */
   public String checkThirdPartyLogin() throws JSONException, IOException,
      AuthException, DataException {
       String thirdPartyLoginResult = "";
       Gson gson = this.getGson();
       ThirdPartyUserInfo puserInfo=HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
       if(puserInfo==null){
           thirdPartyLoginResult = "False";
       }else{
          OperateResult result = null;  
          String url = AuthUrls.thridPartyQuery();
          String r=this.generateUuid();
          String srcPlatformType=puserInfo.getPlatformTypeCode();
          String uid=puserInfo.getUid();
          String v=this.buildSign(r, srcPlatformType, uid);
          Map<String, String> requestParam = new HashMap<String, String>();
          // The same four signed fields as loginThirdParty, but here as a parameter map for a GET
          // instead of a JSON body.
          requestParam.put("srcPlatform", srcPlatformType);
          requestParam.put("uid", uid);
          requestParam.put("r", r);
          requestParam.put("v", v);
          Log.d("hixiaoqu", "paramGet:"+requestParam.toString());
          HttpResult response = HttpUtil.httpGet(this.context, url, requestParam, true);
          if (HttpResult.codeOk.equals(response.getCode())) {
               result = gson.fromJson(response.getMessage(), OperateResult.class);
               // A null parse, as from an empty body, is the only OK case that throws here.
               if (result == null) {
                 Log.w("hixiaoqu", "operate failed! Message code: ");
                  throw new DataException(getContext().getString(R.string.msg_error_data_capture));
               }else{
                  // An OK reply with success not true is an answer here, not an error, unlike
                  // loginThirdParty, which throws in that case.
                  if(this.isTrueString(result.getSuccess())){
                      thirdPartyLoginResult = "True";
                  }else{
                      thirdPartyLoginResult = "False"; 
                  }
                  Log.d("hixiaoqu", "validate code is:"+thirdPartyLoginResult);
               }
          } else {
             if (HttpResult.codeUnauthorized.equals(response.getCode())) {
                 throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
             } else {
                 // Unlike login, a server error is thrown, with the text getExpText returns once
                 // the response's expMsg is set.
                 if (HttpResult.codeServerError.equals(response.getCode())) {
                     result = new OperateResult();
                     result.setExpMsg(response.getExpMsg());
                     throw new DataException(result.getExpText());
   
                 } else {
                    Log.w("hixiaoqu", "operate failed! Response code: " + response.getCode());
                    throw new DataException(getContext().getString(R.string.msg_error_data_capture));
                 }
             }
          }
       }
       return thirdPartyLoginResult;
   }
   
   //添加第三方帐号 
  
   public OperateResult bindThirdParty(ShopDetailRequest dummyShopDetailRequest) throws JSONException, IOException, AuthException,
      DataException {

   // Posts the signed third-party fields plus the stored user's userId to the thridPartyBind URL.
   // It returns null without a request when either the third-party account or the stored user info
   // is missing; a server-error code returns a result carrying expMsg, and a non-successful OK
   // reply or any other code throws.
   OperateResult operateResult =null;
   Gson gson = this.getGson();
   String requestUrl = AuthUrls.thridPartyBind();
   ThirdPartyUserInfo puserInfo=HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
   // Both the third-party account and the stored user are read on every call rather than passed
   // in.
   UserInfo uInfo = AppUtils.getUserInfo(this.context);
   if(puserInfo!=null&& uInfo!=null){
       String r=this.generateUuid();
       String srcPlatformType=puserInfo.getPlatformTypeCode();
       String uid=puserInfo.getUid();
       String v=this.buildSign(r,srcPlatformType,uid);
       // 请求参数需附带签名
       JSONObject jsonObject = this.newJsonObject();
       jsonObject.put("srcPlatform", srcPlatformType);//srcPlatformType
       jsonObject.put("uid", uid);
       jsonObject.put("r", r); //nonce
       jsonObject.put("v", v);//签名
      
       // userId is sent beside the signed fields but is not part of the string buildSign hashes.
       jsonObject.put("userId", uInfo.getUserId());
       HttpResult response = HttpUtil.httpPost(this.context, requestUrl, jsonObject, true);
       if (HttpResult.codeOk.equals(response.getCode())) {
          operateResult = gson.fromJson(response.getMessage(), OperateResult.class);
          if (operateResult == null || !this.isTrueString(operateResult.getSuccess())) {
             Log.w("hixiaoqu", "Message code: ");
             throw new DataException(getContext().getString(R.string.msg_error_data_capture));
          }
       } else {
          if (HttpResult.codeUnauthorized.equals(response.getCode())) {
             throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
          } else if (HttpResult.codeServerError.equals(response.getCode())) {
             operateResult = new OperateResult();
             operateResult.setExpMsg(response.getExpMsg());

          } else {
             Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
             throw new DataException(getContext().getString(R.string.msg_error_data_capture));
          }
       }
   }
   // Null here always means no request was made, because an OK reply that parses to null throws.
   return operateResult;
}
      
   
   /**
    * Sends the same signed fields and userId as bindThirdParty, but as an httpDelete to the
    * thridPartyUnbind URL with the values in a string map. The null, server-error and throwing
    * cases match bindThirdParty.
    */
   public OperateResult bindThirdPartyForm(ShopDetailRequest dummyShopDetailRequest) throws JSONException, IOException, AuthException,
      DataException {

   OperateResult operateResult = null;
   Gson gson = this.getGson();
   String requestUrl = AuthUrls.thridPartyUnbind();
   ThirdPartyUserInfo puserInfo=HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
   UserInfo uInfo = AppUtils.getUserInfo(this.context);
   if(puserInfo!=null&& uInfo!=null){
       String r=this.generateUuid();
       String srcPlatformType=puserInfo.getPlatformTypeCode();
       String uid=puserInfo.getUid();
       String v=this.buildSign(r,srcPlatformType,uid);
       // 请求参数需附带签名
       Map<String,String> paramDelete = new HashMap<String,String>();
       paramDelete.put("srcPlatform", srcPlatformType);//srcPlatformType
       paramDelete.put("uid", uid);
       paramDelete.put("r", r); //nonce
       paramDelete.put("v", v);//签名
      
       // userId is added after the signature is built and is not part of it, as in bindThirdParty.
       paramDelete.put("userId", uInfo.getUserId());
       //这里采用delete
       HttpResult response = HttpUtil.httpDelete(this.context, requestUrl, paramDelete);
       // A DELETE reply is handled exactly like the POST replies: parsed as OperateResult and
       // checked for success.
       if (HttpResult.codeOk.equals(response.getCode())) {
          operateResult = gson.fromJson(response.getMessage(), OperateResult.class);
          if (operateResult == null || !this.isTrueString(operateResult.getSuccess())) {
             Log.w("hixiaoqu", "Message code: ");
             throw new DataException(getContext().getString(R.string.msg_error_data_capture));
          }
       } else {
          if (HttpResult.codeUnauthorized.equals(response.getCode())) {
             throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
          } else if (HttpResult.codeServerError.equals(response.getCode())) {
             operateResult = new OperateResult();
             operateResult.setExpMsg(response.getExpMsg());

          } else {
             Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
             throw new DataException(getContext().getString(R.string.msg_error_data_capture));
          }
       }
   }
   return operateResult;
}

   /**
    * Pairs the mobile number with the visitor's account.
    */
   public OperateResult bindMobile(BindMobileRequest request) throws JSONException, IOException, AuthException,
      DataException {
      Gson gson = this.getGson();
      JSONObject jsonObject = this.newJsonObject();
      // Unlike login, the mobile number is sent as given, without base64 encoding.
      jsonObject.put("mobileNo", request.getMobile());
      jsonObject.put("visitorId", request.getVisitorId());
      HttpResult response = HttpUtil.httpPost(this.context, AuthUrls.bindMobile(), jsonObject, true);
      if (HttpResult.codeOk.equals(response.getCode())) {
         OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
         if (result == null || !this.isTrueString(result.getSuccess())) {
            // This failure is thrown without a log line; only the non-OK branch below logs.
            throw new DataException(getContext().getString(R.string.msg_error_data_capture));
         }
         return result;
      } else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
         throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
      } else {
         Log.w("hixiaoqu", "bindMobile failed! Response code: " + response.getCode());
         throw new DataException(getContext().getString(R.string.msg_error_data_capture));
      }
   }

	/**
	 * The URL uses the stored user id from AppUtils, not anything in the request. A blank body
	 * returns an empty UserStatistic rather than null.
	 */
	public UserStatistic fetchUserStatistic(ShopDetailRequest request) throws JSONException, IOException, AuthException, DataException{
		UserStatistic userStatistic = new UserStatistic();
		Gson gson = getGson();
		// The id comes from AppUtils.getUserId directly, whereas the address and location calls go
		// through AppUtils.getUserInfo(context).getUserId().
		String url = PersonalUrls.personalStatistic(AppUtils.getUserId(context));
		Map<String, String> params = new HashMap<String, String>();
		
		// The empty params map means the GET carries no query values.
		HttpResult response = HttpUtil.httpGet(context, url, params, false);
		if(HttpResult.codeOk.equals(response.getCode())){
			if (!StringUtils.isBlank(response.getMessage())) {
				userStatistic = gson.fromJson(response.getMessage(), UserStatistic.class);
			}
			return userStatistic;
		}else if(HttpResult.codeUnauthorized.equals(response.getCode())){
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		}else{
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * The ids are wrapped in BatchUserIdDto and posted as one JSON string. A blank body yields an
	 * empty list, never null.
	 */
	public List<UserInfo> fetchUserInfoList(String [] userIds) throws JSONException, IOException, AuthException, DataException{
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		BatchUserIdDto batchUserIdDto = new BatchUserIdDto();
		batchUserIdDto.setUserIds(userIds);
		Gson gson = getGson();
		String url = PersonalUrls.personalInfos();
		String data = gson.toJson(batchUserIdDto);
		
		// httpPostString sends the already-serialized JSON text, unlike the JSONObject bodies used
		// by the other posts.
		HttpResult response = HttpUtil.httpPostString(context, url, data,  false);
		if(HttpResult.codeOk.equals(response.getCode())){
			if (!StringUtils.isBlank(response.getMessage())) {
				JSONArray jsonArray = new JSONArray(response.getMessage());
				for(int i = 0; i < jsonArray.length(); i ++){
					// Each array element is taken back out as its JSON text and parsed by Gson one
					// at a time.
					UserInfo userInfo = gson.fromJson(jsonArray.getString(i), UserInfo.class);
					userInfos.add(userInfo);
				}
			}
			return userInfos;
		}else if(HttpResult.codeUnauthorized.equals(response.getCode())){
			// Only this fetch and fetchUserInfo clear the stored current city id before reporting
			// the auth failure.
			AppUtils.setCurrentCityId(context, null);
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		}else{
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * A blank body returns a default UserInfo rather than null, so the log line below can read it
	 * safely.
	 */
	public UserInfo fetchUserInfo(ShopDetailRequest request, String userId) throws JSONException, IOException, AuthException, DataException{
		UserInfo userInfo = new UserInfo();
		Gson gson = getGson();
		// The path is built from the userId argument, not from AppUtils, so this can fetch a user
		// other than the stored one.
		String url = PersonalUrls.personalInfo(userId);
		Map<String, String> params = new HashMap<String, String>();
		
		HttpResult response = HttpUtil.httpGet(context, url, params, false);
		if(HttpResult.codeOk.equals(response.getCode())){
			Log.d("hixiaoqu", "login info:" + response.getMessage());
			if (!StringUtils.isBlank(response.getMessage())) {
				userInfo = gson.fromJson(response.getMessage(), UserInfo.class);
			}
			Log.d("hixiaoqu", "userInfo info:" + userInfo.getShoppingCartItemNum());
			return userInfo;
		}else if(HttpResult.codeUnauthorized.equals(response.getCode())){
			AppUtils.setCurrentCityId(context, null);
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		}else{
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Null optional fields are sent as empty strings so the keys are always present. A null
	 * birthday is sent as "1990-01-01".
	 */
	public OperateResult updateUserInfo(UserInfo request) throws JSONException, IOException, AuthException, DataException{
		Gson gson = getGson();
		// The path uses request.getUserId(), so the request must carry the id of the user being
		// updated.
		String url = PersonalUrls.personal(request.getUserId());
		JSONObject jsonObj = new JSONObject();
		// userName has no null default. org.json's put drops the key when the value is null, so a
		// null name leaves it out of the body.
		jsonObj.put("userName", request.getUserName());
		jsonObj.put("gender", request.getGender() == null? "":request.getGender());
		jsonObj.put("qq", request.getQq() == null? "":request.getQq());
		jsonObj.put("weixin", request.getWeixin() == null? "":request.getWeixin());
		jsonObj.put("email", request.getEmail() == null? "":request.getEmail());
		jsonObj.put("address", request.getAddress() == null? "":request.getAddress());
		jsonObj.put("remark", request.getRemark() == null? "":request.getRemark());
		jsonObj.put("birthday", request.getBirthday() == null? "1990-01-01":request.getBirthday());
		
		HttpResult response = HttpUtil.httpPut(context, url, jsonObj, false );
		if(HttpResult.codeOk.equals(response.getCode())){
			// Gson returns null for an empty body, so this method can return null even on an OK
			// response.
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			if(result != null && isTrueString(result.getSuccess())){
				
			}
			// An unsuccessful result is returned to the caller rather than thrown, unlike
			// updateAddress and updateLocation.
			return result;
		}else if(HttpResult.codeUnauthorized.equals(response.getCode())){
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		}else{
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		} 
	}
	
	/**
	 * The target user is the one stored by AppUtils, not one taken from the file. A null or
	 * unsuccessful result on an OK response is thrown as an exception rather than returned.
	 */
	public OperateResult uploadUserPhoto(File file) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();
		// A stored user is required: a null from AppUtils.getUserInfo makes getUserId throw
		// NullPointerException before the file is opened.
		String url = PersonalUrls.uploadPhoto(AppUtils.getUserInfo(context).getUserId());
		// A missing file throws FileNotFoundException here, before any request is made; the open
		// stream is then handed to HttpUtil.uploadStream with the URL.
		FileInputStream in = new FileInputStream(file);
		HttpResult response = HttpUtil.uploadStream(context, in, url);
		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			throw new DataException(
					getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * A new consignee address is created under the stored user. Null fields are left out of the
	 * JSON by org.json rather than sent as empty strings.
	 */
	public OperateResult addAddress(AddressRequest request) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();
		// Needs a stored user, as in uploadUserPhoto; the create path holds only the user id,
		// while updateAddress also adds the address id.
		String url = PersonalUrls.consigneeAddressCreate(AppUtils.getUserInfo(context).getUserId());
		JSONObject jsonObj = new JSONObject();
		
		jsonObj.put("address", request.getAddress());
		jsonObj.put("isDefault", request.getIsDefault());
		jsonObj.put("name", request.getName());
		jsonObj.put("phone", request.getPhone());
		
		// The POST body carries the same four keys that updateAddress sends by PUT.
		HttpResult response = HttpUtil.httpPost(context, url, jsonObj, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
			
			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			throw new DataException(
					getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * The URL combines the stored user id with request.getId(), so the request must carry the id
	 * of an existing address.
	 */
	public OperateResult updateAddress(AddressRequest request) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();
		String url = PersonalUrls.consigneeAddressUpdate(AppUtils.getUserInfo(context).getUserId(), request.getId() );
		JSONObject jsonObj = new JSONObject();
		
		jsonObj.put("address", request.getAddress());
		jsonObj.put("isDefault", request.getIsDefault());
		jsonObj.put("name", request.getName());
		jsonObj.put("phone", request.getPhone());
		
		// Same four keys as addAddress, but sent by PUT to a path that also names the address.
		HttpResult response = HttpUtil.httpPut(context, url, jsonObj, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			// An OK reply still fails here unless Gson parsed an object whose success field
			// isTrueString accepts, so callers only ever see a successful result.
			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
			
			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			throw new DataException(
					getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Only request.getId() is used. The DELETE sends an empty params map and no body.
	 */
	public OperateResult deleteAddress(AddressRequest request) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();
		String url = PersonalUrls.consigneeAddressDelete(AppUtils.getUserInfo(context).getUserId(), request.getId());
		Map<String, String> params = new HashMap<String, String>();
		
		// The user id and the address id both travel in the path, so nothing else needs sending.
		HttpResult response = HttpUtil.httpDelete(context, url, params);
		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
			
			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			throw new DataException(
					getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Unlike fetchUserInfoList, a blank body is not skipped here. new JSONArray on it throws
	 * JSONException instead of returning an empty list.
	 */
	public List<Address> getAddressList(AddressRequest request) throws JSONException, IOException, AuthException, DataException {
		List<Address> addressList = new ArrayList<Address>();
		Gson gson = getGson();
		// A stored user is required, as for the other address calls.
		String url = PersonalUrls.consigneeAddressList(AppUtils.getUserInfo(context).getUserId());
		Map<String, String> params = new HashMap<String, String>();
		HttpResult response = HttpUtil.httpGet(context, url, params, false);
		if(HttpResult.codeOk.equals(response.getCode())){
			// A body that is a JSON object rather than an array also throws JSONException here; an
			// empty array gives an empty list.
			JSONArray jsonArray = new JSONArray(response.getMessage());
			for (int i = 0; i < jsonArray.length(); i++) {
				// The element is turned back into JSON text with toString() before Gson parses it.
				addressList.add(gson.fromJson(
								jsonArray.get(i).toString(), Address.class));
			}
			return addressList;
		}else if(HttpResult.codeUnauthorized.equals(response.getCode())){
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		}else{
			Log.w("hixiaoqu", "login failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Sends both the community id and the city id in one PUT. The body is logged at debug level
	 * before sending.
	 */
	public OperateResult updateLocation(Location location) throws FileNotFoundException, JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();
		// Requires a stored user, like the address calls; the path holds only its id.
		String url = PersonalUrls.location(AppUtils.getUserInfo(context).getUserId());
		JSONObject jsonObj = new JSONObject();
		// org.json drops a key whose value is null, so a null community or city id is left out of
		// the body.
		jsonObj.put("communityId", location.getCommunityId());
		jsonObj.put("cityId", location.getCityId());
		Log.d("hixiaoqu", "updateLocation:" + jsonObj.toString());
		HttpResult response = HttpUtil.httpPut(context, url, jsonObj, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			if (result == null || !isTrueString(result.getSuccess())) {
				Log.w("hixiaoqu", "login failed! Message code: ");
				throw new DataException(
						getContext().getString(R.string.msg_error_data_capture));
			}
			// This point is reached only when the server reports success; anything else has
			// already thrown.
			Log.d("hixiaoqu", "updateLocation successfully!");
			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(
					getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu",
					"login failed! Response code: " + response.getCode());
			throw new DataException(
					getContext().getString(R.string.msg_error_data_capture));
		}
	}
	
	/**
	 * Credits the user with the points of an action, such as "shareShop". The reply's msg says
	 * what was credited.
	 */
	public OperateResult addPoints(AddPointsRequest request) throws JSONException, IOException, AuthException, DataException {
		Gson gson = getGson();
		// The user id appears in both the path and the body, each taken from the request rather
		// than the stored user.
		String url = PersonalUrls.points(request.getUserId());
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("userId", request.getUserId());
		// An OK reply that is not successful throws DataException rather than being returned.
		jsonObj.put("actionCode", request.getActionCode());
		HttpResult response = HttpUtil.httpPost(context, url, jsonObj, false);
		if (HttpResult.codeOk.equals(response.getCode())) {
			OperateResult result = gson.fromJson(response.getMessage(), OperateResult.class);
			if (result == null || !isTrueString(result.getSuccess())) {
				// Thrown without a log line, unlike the non-OK branch below.
				throw new DataException(getContext().getString(R.string.msg_error_data_capture));
			}
			return result;
		} else if (HttpResult.codeUnauthorized.equals(response.getCode())) {
			throw new AuthException(getContext().getString(R.string.msg_error_auth_failure));
		} else {
			Log.w("hixiaoqu", "addPoints failed! Response code: " + response.getCode());
			throw new DataException(getContext().getString(R.string.msg_error_data_capture));
		}
	}
}
