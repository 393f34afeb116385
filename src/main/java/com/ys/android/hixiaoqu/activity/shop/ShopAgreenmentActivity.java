/*
 * Declares no members of its own; all behavior comes from BaseFragmentActivity.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;

public class ShopAgreenmentActivity extends BaseFragmentActivity {

}
