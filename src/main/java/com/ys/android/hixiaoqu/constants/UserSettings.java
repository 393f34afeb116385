/*
 * Holds a user's auto-login, first-launch and tips flags plus a UserInfo object, with static
 * strings naming the three flags. It is Serializable, so serializing it also needs UserInfo to be
 * serializable. The Boolean fields start null until their setters run, so unboxing an unset getter
 * result throws NullPointerException.
 */
package com.ys.android.hixiaoqu.constants;

import com.ys.android.hixiaoqu.modal.UserInfo;

import java.io.Serializable;

public class UserSettings implements Serializable {

  public static String AUTO_LOGIN_KEY = "isAutoLogin";

  public static String FIRST_LAUNCH_KEY = "isFirstLaunch";

  public static String GIVE_TIPS_KEY = "isGiveTips";

  public UserSettings() {
    super ();
  }

  public Boolean getAutoLogin() {
    return this.autoLogin;
  }

  public void setAutoLogin(Boolean autoLogin) {
    this.autoLogin = autoLogin;
  }

  public Boolean getFirstLaunch() {
    return this.firstLaunch;
  }

  public void setFirstLaunch(Boolean firstLaunch) {
    this.firstLaunch = firstLaunch;
  }

  public Boolean getGiveTips() {
    return this.giveTips;
  }

  public void setGiveTips(Boolean giveTips) {
    this.giveTips = giveTips;
  }

  public UserInfo getUserInfo() {
    return this.userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  private Boolean autoLogin;

  private Boolean firstLaunch;

  private Boolean giveTips;

  private UserInfo userInfo;

}
