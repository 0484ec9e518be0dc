package com.torbeto.edu.utils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IORuntimeException;

import java.io.File;

/**
 * File helpers of the converters.
 */
public class FileUtils {

    /** The text after the last dot of the file name, e.g. "pdf" for "a/b.pdf". */
    public static String suffix(String path) {
        return FileUtil.extName(path);
    }

    /** Copies without replacing: false when the target already exists or the copy fails. */
    public static Boolean copyFile(String sourcePath, String targetPath) {
        // Boxed result of the same copy; it is never null.
        return copyFileCover(sourcePath, targetPath, false);
    }

    /**
     * Copies the file, making the target's folders; an existing target is replaced only when cover
     * is true.
     */
    public static boolean copyFileCover(String sourcePath, String targetPath, boolean cover) {
        // Checked first so an existing target gives false instead of being touched.
        if (!cover && new File(targetPath).exists()) {
            return false;
        }
        try {
            FileUtil.copy(sourcePath, targetPath, cover);
            return true;
        } catch (IORuntimeException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
