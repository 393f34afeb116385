/*
 * Stand-in for the Easemob chat UI demo's BaseActivity, the superclass of the splash screen: a
 * plain Activity.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
