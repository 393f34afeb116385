/*
 * Holds intent action strings: two under the app's package name, plus the launcher's
 * shortcut-install action.
 */
package com.ys.android.hixiaoqu.constants;

public class IntentActions {

  public static final String ACTION_LOGIN = "com.ys.android.hixiaoqu.login";

  public static final String ACTION_LOGOUT = "com.ys.android.hixiaoqu.logout";

  public static final String ACTION_LAUNCHER_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

}
