/*
 * Holds the static data DrawableCache uses to build drawables without image files, with each row
 * picked by the id modulo 1000. Rows of codeTable serve ids 2000 and up, naming four part ids for
 * a state drawable. typeFlags, colorPalette, alphaTable and resourceTable share one index for ids
 * 3000 to 3009 and feed a gradient. colors, sizes and weights share one index for ids 4000 to 4015
 * and feed a plain shape.
 */
package com.unionpay.mobile.android.resource;

import com.unionpay.mobile.android.config.Dimensions;

public final class StyleTable
{
  /**
   * Entries are themselves drawable ids, and -1 slots become null parts. Rows 7 and 8 hold five
   * ids, of which only the first four are read.
   */
  public static final int[][] codeTable = { { 1015, 1016, -1, -1 }, { 4000, 4001, -1, -1 }, { 4002, 4003, -1, -1 }, { 1027, 1028, -1, -1 }, { 1007, -1, -1, 1008 }, { 4005, 4006, -1, -1 }, { 4007, 4008, -1, -1 }, { 1006, 1005, 1004, -1, -1 }, { 1006, 1005, 1004, -1, -1 }, { 1020, 1020, -1, -1 }, { 1021, 1021, -1, -1 }, { 4012, 4013, -1, -1 }, { 4014, 4015, -1, -1 }, { 1010, 1010, -1, -1 }, { 1010, 1011, 1011, -1 } };

  /**
   * Row 8 has four positions, matching the four colors in colorPalette row 8; every other row
   * pairs three positions with three colors.
   */
  public static final float[][] alphaTable = { { 0.0F, 0.95F, 1.0F }, { 0.0F, 0.95F, 1.0F }, { 0.0F, 0.5F, 1.0F }, { 0.0F, 0.5F, 1.0F }, { 0.0F, 0.5F, 1.0F }, { 0.0F, 0.5F, 1.0F }, { 0.0F, 0.5F, 1.0F }, { 0.0F, 0.5F, 1.0F }, { 0.0F, 0.25F, 0.5F, 1.0F }, { 0.0F, 0.5F, 1.0F } };
  /**
   * Only the fourth value of each row varies, taken from Dimensions. The four values are passed in
   * order as the last four arguments to the gradient factory.
   */
  public static final float[][] resourceTable = { { 0.0F, 0.0F, 0.0F, Dimensions.headerGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.headerGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.headerGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.headerGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.itemGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.itemGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.itemGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.itemGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.tabGradientSize }, { 0.0F, 0.0F, 0.0F, Dimensions.barGradientSize } };
  public static final int[][] colorPalette = { { -10303937, -13655552, -9584818 }, { -11881683, -14513662, -14513662 }, { -12805904, -14186789, -15568442 }, { -13991189, -15045681, -16033611 }, { -11818241, -13067277, -14053914 }, { -14582560, -13726992, -12804866 }, { -854539, -1643540, -2367263 }, { -2892837, -1972505, -855309 }, { -15104831, -15172165, -15504981, -15705955 }, { -16746013, -16751172, -16758134 } };
  public static final int[] typeFlags = { -1, -1, -1, -1, 0, 0, 0, 0, 0, 0 };
  /**
   * These three arrays are all 16 long, since one index reads all of them and codeTable refers to
   * ids up to 4015.
   */
  public static final int[] colors = { -16749391, -16761484, -16749391, -16766120, -1, -16749391, -16761484, -194295, -6873052, -15568442, -16033611, -6965796, -657931, -3355444, -1, -3355444 };
  public static final int[] sizes = { 8, 8, 4, 4, -1, 12, 12, -1, -1, -1, -1, -1, 0, 0, 0, 0 };
  public static final float[] weights = { 3.0F, 3.0F, 3.0F, 3.0F, 5.0F, 3.0F, 3.0F, 18.0F, 18.0F, 5.0F, 5.0F, 5.0F, 0.0F, 0.0F, 0.0F, 0.0F };
}
