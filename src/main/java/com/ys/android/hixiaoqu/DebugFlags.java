/*
 * Holds a single compile-time debug switch, currently turned off.
 */
package com.ys.android.hixiaoqu;

public final class DebugFlags {

  public static final boolean IS_DEBUG_ENABLED = false;

}
