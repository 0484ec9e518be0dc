package com.torbeto.edu.utils;

import cn.hutool.core.io.FileUtil;

/**
 * MIME type told by a file's suffix.
 */
public class ContentType {

    /** The type of the suffix cut from the path; application/octet-stream when it is unknown. */
    public static String getContentTypeByCutStr(String path) {
        // The type is looked up from the suffix in the path; when the lookup gives null, as for an
        // unknown suffix, the generic binary type is returned.
        String contentType = FileUtil.getMimeType(path);
        return contentType == null ? "application/octet-stream" : contentType;
    }
}
