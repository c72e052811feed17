package com.renvora.tongxunlu.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns names into pinyin for the letter index of the contact and area lists.
 */
public class TestPinYin4j {
    private static TestPinYin4j instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private TestPinYin4j() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized TestPinYin4j getInstance() {
        if (instance == null) {
            instance = new TestPinYin4j();
        }
        return instance;
    }

    /**
     * The pinyin of each Chinese character (first reading, lower case, no tones) followed by the
     * other characters as they are: "张三" gives "zhangsan", "A组" gives "Azu". A null name gives "".
     */
    public String getPinYin(String src) {
        StringBuilder sb = new StringBuilder();
        if (src == null) {
            return "";
        }
        for (char c : src.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
