/*
 * A single static helper around pinyin4j's PinyinHelper, which builds one output format per call
 * and converts the string one character at a time.
 */
package com.dralero.ds_shop.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin4j {

    /**
     * Lower-case pinyin without tones for every Chinese character ("张三a" gives "zhangsana");
     * other characters stay as they are.
     */
    public static String getPingYin(String text) {
        // Null input gives the empty string rather than an exception.
        if (text == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // The helper returns null for a character with no pinyin, so below it is appended
                // unchanged.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings gives several entries; only the first is used,
                // whatever the context.
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
