/*
 * Filters EditText input so that only characters passing its digit or letter tests remain, and
 * offers the character tests used for that. setProhibitEmoji replaces all of a field's filters
 * with the one from getInputFilterProhibitEmoji. That filter rebuilds each typed or pasted range
 * one character at a time. isChinese and getIsChineseOrEnglish are not called by the filter, so it
 * drops Chinese characters and the middle dot.
 */
package com.priveno.jv.app.frame.util;

import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.priveno.jv.app.util.LogUtil;

/**
 * 用于设置输入框只能输入数字、字母
 * 汉字范围从 u4E00 到 u9FA5
 */
public class ChineseOrEnglish_Helper {

    public static void setProhibitEmoji(EditText editText) {
        // Replaces, rather than adds to, any filters already on the field.
        InputFilter[] filters = {getInputFilterProhibitEmoji()};
        editText.setFilters(filters);
    }

    public static InputFilter getInputFilterProhibitEmoji() {
        InputFilter emojiFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The returned text replaces the source range, so an empty buffer deletes the
                // whole input. Returning null would accept the input unchanged, but this filter
                // always returns its rebuilt text.
                StringBuffer buffer = new StringBuffer();
                LogUtil.Log("备注-x-a");
                for (int i = start; i < end; i++) {
                    LogUtil.Log("备注-x-b-xxxxxxxxxx'");
                    char codePoint = source.charAt(i);
                    LogUtil.Log("备注-x-b-1");
                    if (Character.toString(codePoint).equals("·")) {
                        LogUtil.Log("输入-姓名连接符");
                    } else {
                        LogUtil.Log("输入-非");
                    }
                    // On that one device model, if the incoming text contains an apostrophe, every
                    // character of the range is kept without any test.
                    if (Build.BRAND.equals("HONOR") && Build.MODEL.equals("NEM-AL10") && source.toString().contains("'")) {
                        buffer.append(codePoint);
                    } else {
                        // The two comparisons use different space-like characters, which must stay
                        // distinct in the literals. Such a character skips the digit and letter
                        // test and goes straight to the surrogate check below.
                        if (!Character.toString(codePoint).equals(" ") && !Character.toString(codePoint).equals(" ")) {
                            // Each character is tested alone, so typing a1# leaves a1: digits pass
                            // isDigit and ASCII letters pass isLetter.
                            if ((ChineseOrEnglish_Helper.isDigit(Character.toString(codePoint)) || ChineseOrEnglish_Helper.isLetter(Character.toString(codePoint)))) {
                                //只允许数字、字母输入,否则不拼接到字符串中，相当于删除
                                LogUtil.Log("备注-x-b-2");
                                buffer.append(codePoint);
                                LogUtil.Log("备注-x-b-3");
                                continue;
                            }
                            LogUtil.Log("备注-x-b-4");
                        }
                        //emoji占两个长度，跳过下一个字符
                        if (Character.isHighSurrogate(codePoint)) {
                            // Skipping the low half too drops both halves of a surrogate pair, so
                            // a two-unit emoji is removed whole; a high surrogate at the range end
                            // simply ends the loop.
                            i++;
                        }
                    }
                }

                if (source instanceof Spanned) {
                    LogUtil.Log("备注-x-c-1");
                    SpannableString sp = new SpannableString(buffer);
                    LogUtil.Log("备注-x-c-2");

                    LogUtil.Log("备注-x-c-2-sp:" + sp);
                    LogUtil.Log("备注-x-c-2-sp:" + sp.toString());
                    LogUtil.Log("备注-x-c-2-source:" + source);
                    LogUtil.Log("备注-x-c-2-source:" + source.length());
                    LogUtil.Log("备注-x-c-2-start:" + start);
                    LogUtil.Log("备注-x-c-2-end:" + end);
                    LogUtil.Log("备注-x-c-2-sp:" + sp);

                    // Spans from the start of the source range are copied onto the shorter result,
                    // so spans on the input carry over.
                    TextUtils.copySpansFrom((Spanned) source, start, start + sp.length(), null, sp, 0);
                    LogUtil.Log("备注-x-c-3");
                    return sp;
                } else {
                    LogUtil.Log("备注-x-c-4");
                    return buffer;
                }
            }
        };
        return emojiFilter;
    }

    /**
     * 判断是否是汉字、字母或姓名连接符
     */
    public static boolean getIsChineseOrEnglish(char curChar) {
        LogUtil.Log("备注-x-b-1-1");
        return isChinese(curChar) || isLetter(Character.toString(curChar)) || Character.toString(curChar).equals("·");
    }

    /**
     * 判断一个字符是否是汉字
     */
    public static boolean isChinese(char c) {
        LogUtil.Log("备注-x-b-1-2");
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码判断
    }

    /**
     * 判断是否为字母、空格或 /
     */
    public static boolean isLetter(String str) {
        LogUtil.Log("备注-x-b-1-3");
        // The + needs at least one character, so an empty string is false; longer strings pass
        // only if every character is a letter, space or /.
        String regex = "[a-zA-Z /]+";
        return str.matches(regex);
    }


    /**
     * 判断是否为数字
     */
    public static boolean isDigit(String str) {
        try {
            // Any text Integer.valueOf parses counts, so "-3" is true while "", a lone "-" and
            // values beyond the int range are false.
            int i = Integer.valueOf(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
