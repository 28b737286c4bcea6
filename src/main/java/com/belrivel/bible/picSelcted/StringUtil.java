/*
 * Stateless helpers that turn counts, numbers, phone numbers and lists into display strings, and
 * read resource strings through the application context. Counts are shortened with k, 万 or 999+
 * suffixes. Parse failures fall back to zero instead of throwing. The resource lookups need
 * MyApplication's context to be available.
 */
package com.belrivel.bible.picSelcted;

import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.binaryfork.spanny.Spanny;
import com.belrivel.bible.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class StringUtil {

    /**
     * 拼接前三项，以空格分隔
     */
    public static String getSpecialities(List<String> strings) {
        // Joins at most the first three items, each followed by a space, so ["a","b","c","d"]
        // gives "a b c ". A null or empty list gives "".
        String specialities = "";
        if (strings != null && !strings.isEmpty()) {
            for (int i = 0; i < strings.size(); i++) {
                if(i >= 3) break;
                specialities += strings.get(i) + " ";
            }
        }
        return specialities;
    }

    /**
     * double值保留两位小数
     */
    public static String getTwoDecimalsValue(double value) {
        // Drops trailing zeros: 2.5 gives "2.5", 3.0 gives "3", and 1.005 is rounded to at most
        // two places.
        DecimalFormat fnum = new DecimalFormat("#.##");
        return fnum.format(value);
    }

    /**
     * 进行单位转换
     *
     * @param count
     * @return
     */
    public static String getNum(int count) {
        // Truncates rather than rounds: 999 gives "999", 1050 gives "1k", and 1299 gives "1.2k".
        int thousandNum = count / 1000;
        if (thousandNum == 0) {
            return String.valueOf(count);
        }

        int hundredNum = (count % 1000) / 100;
        if (hundredNum == 0) {
            return thousandNum + "k";
        } else {
            return thousandNum + "." + hundredNum + "k";
        }
    }

    /**
     * int强制类型转换
     *
     * @param content
     * @return
     */
    public static int parseStringToInt(String content) {
        int result = 0;
        try {
            // Null, empty or non-numeric input and out-of-range values all give 0, which is the
            // same as a real "0".
            result = Integer.parseInt(content);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * String强制类型转换
     *
     * @param content
     * @return
     */
    public static double parseStringToDouble(String content) {
        double result = 0;
        try {
            // Null or unparsable input gives 0.0, so it cannot be told apart from a real zero.
            result = Double.parseDouble(content);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 超过999显示为999+
     *
     * @param count
     * @return
     */
    public static String getNumLessThan999(int count) {
        String result = String.valueOf(count);
        if (count > 999) {
            result = "999+";
        }
        return result;
    }

    /**
     * 以万为单位显示
     *
     * @param count
     * @return
     */
    public static String getNumWithTen(int count) {
        String result = String.valueOf(count);
        if (count >= 10000) {
            // Integer division truncates, so 25999 gives "2万+", and anything below 10000 is
            // returned as plain digits.
            result = (count / 10000) + "万+";
        }
        return result;
    }

    /**
     * 以千为单位显示
     *
     * @param count
     * @return
     */
    public static String getNumWithThs(int count) {
        String result = String.valueOf(count);
        if (count >= 1000) {
            // Truncates, so 1999 gives "1k".
            result = (count / 1000) + "k";
        }
        return result;
    }

    /**
     * 获取一位小数，进行四舍五入
     *
     * @param count
     * @return
     */
    public static String getFloatNumWithThs(int count) {
        String result = String.valueOf(count);
        if (count >= 1000) {
            // The count is scaled exactly in decimal, so 1150 gives "1.2k" and 1250 gives "1.3k".
            // Whole values keep ".0", so 1000 gives "1.0k".
            float fNum = count / 1000f;
            // Scales the count by exactly one thousandth, so 1150 becomes 1.150 with no float
            // error. The float computed above is not used.
            BigDecimal b = BigDecimal.valueOf(count, 3);
            result = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "k";
        }
        return result;
    }

    /**
     * 判断字符串是否为11位的手机号码长度
     *
     * @param phoneNum 可能是手机号码的字符串
     * @return 非空且长度为11为true，否则为false
     */
    public static boolean isPhoneNum(String phoneNum) {
        // Only the length is checked, so any 11 characters, digits or not, pass.
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            return true;
        }

        return false;
    }

    /**
     * 用某个字符分割拼接一个集合的数据
     *
     * @param ids
     * @param character
     * @return
     */
    public static String jointIdSplitWithChar(List<String> ids, char character) {
        // A null list gives null, while an empty list gives "".
        if (ids == null) {
            return null;
        }
        StringBuilder ledsCodeSbr = new StringBuilder();
        for (String id : ids) {
            ledsCodeSbr.append(id);
            ledsCodeSbr.append(character);
        }
        if (ledsCodeSbr.length() > 0) {
            // Removes the separator left after the last id: ["1","2"] with ',' builds "1,2," and
            // returns "1,2".
            ledsCodeSbr.replace(ledsCodeSbr.length() - 1, ledsCodeSbr.length(), "");
        }
        return ledsCodeSbr.toString();
    }

    /**
     * 字符串替换占位符
     *
     * @param textId 字符串id
     * @param value  动态值
     * @return
     */
    public static String format(@StringRes int textId, Object... value) {
        // Uses the application context, so the template is resolved for the app's current locale.
        return String.format(MyApplication.getContext().getString(textId), value);
    }

    /**
     * 字符串替换占位符
     *
     * @param text
     * @param value
     * @return
     */
    public static String format(String text, Object... value) {
        return String.format(text, value);
    }

    /**
     * 从 strings.xml 获取字符串
     *
     * @param promptRes
     * @return
     */
    public static String getString(@StringRes int promptRes) {
        return MyApplication.getContext().getString(promptRes);
    }

    /**
     * 手机号中间四位替换为*
     *
     * @param phone
     * @return
     */
    public static String encryptPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                // Replaces each digit that has three digits before it and four after, which is
                // positions four to seven, so "13812345678" becomes "138****5678". Strings of any
                // other length are returned unchanged.
                phone = phone.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
            }
        }
        return phone;
    }

    /**
     * 去除字符串中的空格
     *
     * @param text
     * @return
     */
    public static String removeSpace(String text) {
        // Null becomes "". Only the ASCII space is removed; tabs and other whitespace stay.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (!text.contains(" ")) {
            return text;
        }
        return text.replaceAll(" ", "");
    }

    /**
     * 将某段文本变为特殊颜色
     *
     * @param text
     * @param searchText
     * @param color
     * @return
     */
    public static Spanny getTargetTextSpan(String text, String searchText, @ColorInt int color) {
        if (!TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(searchText)) {
            if (text.contains(searchText)) {
                // Only the first occurrence is colored. The method returns null when either string
                // is empty or no match is found, so callers must handle null.
                final int start = text.indexOf(searchText);
                final int end = start + searchText.length();
                final Spanny spanny = new Spanny(text);
                spanny.setSpan(new ForegroundColorSpan(color),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spanny;
            }
        }
        return null;
    }
}
