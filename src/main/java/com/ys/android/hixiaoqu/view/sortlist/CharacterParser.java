/*
 * Turns a string into pinyin one char at a time, with a single shared pinyin4j output format.
 * Chars that have readings are replaced by their first reading, in lowercase and without tone
 * marks; all other chars are copied unchanged. The class is a singleton.
 */
package com.ys.android.hixiaoqu.view.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin: each Chinese character becomes the lowercase pinyin of its first reading,
 * without tone; other characters are kept. For example "北京" becomes "beijing".
 */
public class CharacterParser {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static CharacterParser instance = new CharacterParser();

	/**
	 * Set up once in the constructor and reused by every convert call.
	 */
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// ü is written as "v", so for example "绿" becomes "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	/**
	 * chs must not be null; "" returns "". For example, "A北1" gives "Abei1", because only 北 has a
	 * reading.
	 */
	public String convert(String chs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String[] pinyins = null;
			try {
				// pinyin4j returns null for a char with no Chinese reading, such as a Latin letter
				// or a digit.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// A rejected format combination is handled as if the char had no reading, so the
				// char is kept.
				pinyins = null;
			}
			if (pinyins != null && pinyins.length > 0) {
				// For a char with several readings, only the first one in the array is used.
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
