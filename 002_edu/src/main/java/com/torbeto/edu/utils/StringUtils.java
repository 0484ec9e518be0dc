package com.torbeto.edu.utils;

import cn.hutool.core.util.StrUtil;

/**
 * String cuts at the last separator.
 */
public class StringUtils {

    /** The part before the last separator, e.g. "a/b" of "a/b/c.png" with "/". */
    public static String subStringToBegin(String str, String separator) {
        // With no separator in the string, the whole string is returned, e.g. "c.png" with "/".
        return StrUtil.subBefore(str, separator, true);
    }

    /** The part after the last separator, e.g. "png" of "a/b/c.png" with ".". */
    public static String subStringToEnd(String str, String separator) {
        // With no separator in the string, "" is returned, e.g. "a" with ".".
        return StrUtil.subAfter(str, separator, true);
    }
}
