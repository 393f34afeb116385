/*
 * Holds host names of three app download stores as string constants.
 */
package com.ys.android.hixiaoqu.constants;

public class AppStoreDomains {

  public static final String WANDOUJIA_DOMAIN = "wandoujia.com";

  public static final String SHOUJI_BAIDU_DOMAIN = "shouji.baidu.com";

  public static final String ZHUSHOU_360_DOMAIN = "zhushou.360.cn";

}
