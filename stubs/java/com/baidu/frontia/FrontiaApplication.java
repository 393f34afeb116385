/*
 * Stand-in for the Baidu Frontia SDK: the application class its apps extend; a plain
 * android.app.Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
