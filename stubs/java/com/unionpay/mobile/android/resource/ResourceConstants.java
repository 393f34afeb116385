/*
 * Stand-in for the UnionPay payment plugin's ResourceConstants: resource.DrawableCache uses only
 * its class loader, to read the plugin's images (res/drawable/data.bin) from the class path.
 */
package com.unionpay.mobile.android.resource;

public class ResourceConstants {
}
