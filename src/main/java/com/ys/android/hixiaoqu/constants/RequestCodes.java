/*
 * Lists int codes, each named after its own value, from 0 to 181. Nothing ties them to callers
 * except plain int equality, so two features sharing a number look identical to whoever checks it.
 */
package com.ys.android.hixiaoqu.constants;

/**
 * Holds only constants; each value equals the number in its name, so changing a value without
 * renaming its constant would make the name wrong.
 */
public class RequestCodes {

  /**
   * Zero is still a real code: startActivityForResult suppresses results only for negative values,
   * so a caller passing this still gets a result back.
   */
  public static final int REQUEST_CODE_NONE = 0;

  /**
   * Values 100 to 102 also appear as AppConstants.REQUEST_CODE_LOGIN, REQUEST_CODE_ADDRESS,
   * REQUEST_CODE_PICK and as OP_CODE_100 to 102, so a handler cannot tell those constants from
   * these by value.
   */
  public static final int REQUEST_CODE_100 = 100;

  public static final int REQUEST_CODE_101 = 101;

  public static final int REQUEST_CODE_102 = 102;

  public static final int REQUEST_CODE_103 = 103;

  public static final int REQUEST_CODE_104 = 104;

  public static final int REQUEST_CODE_105 = 105;

  public static final int REQUEST_CODE_106 = 106;

  public static final int REQUEST_CODE_107 = 107;

  public static final int REQUEST_CODE_108 = 108;

  public static final int REQUEST_CODE_109 = 109;

  public static final int REQUEST_CODE_110 = 110;

  public static final int REQUEST_CODE_111 = 111;

  public static final int REQUEST_CODE_112 = 112;

  public static final int REQUEST_CODE_113 = 113;

  public static final int REQUEST_CODE_114 = 114;

  public static final int REQUEST_CODE_115 = 115;

  public static final int REQUEST_CODE_116 = 116;

  public static final int REQUEST_CODE_117 = 117;

  public static final int REQUEST_CODE_118 = 118;

  public static final int REQUEST_CODE_119 = 119;

  public static final int REQUEST_CODE_120 = 120;

  public static final int REQUEST_CODE_121 = 121;

  public static final int REQUEST_CODE_122 = 122;

  public static final int REQUEST_CODE_123 = 123;

  public static final int REQUEST_CODE_124 = 124;

  public static final int REQUEST_CODE_125 = 125;

  public static final int REQUEST_CODE_126 = 126;

  public static final int REQUEST_CODE_127 = 127;

  public static final int REQUEST_CODE_128 = 128;

  public static final int REQUEST_CODE_129 = 129;

  public static final int REQUEST_CODE_130 = 130;

  public static final int REQUEST_CODE_131 = 131;

  public static final int REQUEST_CODE_132 = 132;

  public static final int REQUEST_CODE_133 = 133;

  public static final int REQUEST_CODE_134 = 134;

  public static final int REQUEST_CODE_135 = 135;

  public static final int REQUEST_CODE_136 = 136;

  public static final int REQUEST_CODE_137 = 137;

  public static final int REQUEST_CODE_138 = 138;

  public static final int REQUEST_CODE_139 = 139;

  public static final int REQUEST_CODE_140 = 140;

  public static final int REQUEST_CODE_141 = 141;

  public static final int REQUEST_CODE_142 = 142;

  public static final int REQUEST_CODE_143 = 143;

  public static final int REQUEST_CODE_144 = 144;

  public static final int REQUEST_CODE_145 = 145;

  public static final int REQUEST_CODE_146 = 146;

  public static final int REQUEST_CODE_147 = 147;

  public static final int REQUEST_CODE_148 = 148;

  public static final int REQUEST_CODE_149 = 149;

  public static final int REQUEST_CODE_150 = 150;

  public static final int REQUEST_CODE_151 = 151;

  public static final int REQUEST_CODE_152 = 152;

  public static final int REQUEST_CODE_153 = 153;

  public static final int REQUEST_CODE_154 = 154;

  public static final int REQUEST_CODE_155 = 155;

  /**
   * The sequence skips 156; that number is free within this class.
   */
  public static final int REQUEST_CODE_157 = 157;

  public static final int REQUEST_CODE_158 = 158;

  public static final int REQUEST_CODE_159 = 159;

  public static final int REQUEST_CODE_160 = 160;

  public static final int REQUEST_CODE_161 = 161;

  public static final int REQUEST_CODE_162 = 162;

  public static final int REQUEST_CODE_163 = 163;

  /**
   * Likewise 164 is skipped between 163 and 165.
   */
  public static final int REQUEST_CODE_165 = 165;

  public static final int REQUEST_CODE_166 = 166;

  public static final int REQUEST_CODE_167 = 167;

  public static final int REQUEST_CODE_168 = 168;

  public static final int REQUEST_CODE_169 = 169;

  public static final int REQUEST_CODE_170 = 170;

  public static final int REQUEST_CODE_171 = 171;

  public static final int REQUEST_CODE_172 = 172;

  public static final int REQUEST_CODE_173 = 173;

  public static final int REQUEST_CODE_174 = 174;

  public static final int REQUEST_CODE_175 = 175;

  public static final int REQUEST_CODE_176 = 176;

  public static final int REQUEST_CODE_177 = 177;

  public static final int REQUEST_CODE_178 = 178;

  public static final int REQUEST_CODE_179 = 179;

  public static final int REQUEST_CODE_180 = 180;

  /**
   * Highest code in the set; the next value past the series is 182.
   */
  public static final int REQUEST_CODE_181 = 181;

}
