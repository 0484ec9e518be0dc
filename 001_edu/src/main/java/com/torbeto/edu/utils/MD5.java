package com.torbeto.edu.utils;

import cn.hutool.crypto.digest.DigestUtil;

import java.io.File;

/**
 * Lower-case hex md5 digests.
 */
public class MD5 {

    /**
     * The digest is of the file's bytes, not of its name, so two copies of one file give the same
     * value.
     */
    public static String getMd5ByFile(File file) {
        return DigestUtil.md5Hex(file);
    }

    /** Digest of the string's UTF-8 bytes. */
    public static String md5(String text) {
        return DigestUtil.md5Hex(text);
    }
}
