/*
 * Reads image dimensions and writes thumbnails using ImageIO and Thumbnailator. getHeight and
 * getWidth each open and decode the file on their own and throw unchecked exceptions on failure,
 * while drawThumbnail reports any failure as false.
 */
package com.torbeto.edu.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

/**
 * 获取图片
 *
 */
public class PictureUtil {
    /**
     * 获取文件的高度
     *
     * @param path
     * @return
     */
    public static int getHeight(String path) {
        File picture = new File(path);
        InputStream is = null;
        BufferedImage sourceImg = null;
        try {
            is = new FileInputStream(picture);

            // ImageIO.read returns null rather than throwing when no installed reader recognizes
            // the bytes; the check below turns that into an IllegalArgumentException.
            sourceImg = ImageIO.read(is);

        } catch (FileNotFoundException e) {
            // Wrapping in UncheckedIOException lets the method go without a throws clause; a
            // missing file arrives here as FileNotFoundException.
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {

            if (is != null) {
                try {
                    // Runs on success and on failure alike; a failed close is only printed and
                    // does not change the result.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // A missing or unreadable file has thrown above; sourceImg is null when it is no image.
        if (sourceImg == null) {
            throw new IllegalArgumentException("不是可读的图片：" + path);
        }
        return sourceImg.getHeight();

    }

    /**
     * 获取文件宽度
     *
     * @param path
     * @return
     */
    public static int getWidth(String path) {
        // Decodes the whole file again, so asking for both width and height reads the image twice.
        File picture = new File(path);
        InputStream is = null;
        BufferedImage sourceImg = null;
        try {
            is = new FileInputStream(picture);

            sourceImg = ImageIO.read(is);

        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (sourceImg == null) {
            throw new IllegalArgumentException("不是可读的图片：" + path);
        }
        return sourceImg.getWidth();
    }


    /**
     * 图片生成缩略图
     *
     * @param sourceFileFullName 原文件路径
     * @param targetFileFullName 目标文件路径
     * @param width              宽度
     * @param height             高度
     * @param format             格式
     * @return 是否生成成功
     */
    public static boolean drawThumbnail(String sourceFileFullName, String targetFileFullName, int width, int height, String format) {
        try {
            File thumbFile = new File(targetFileFullName);
            if (thumbFile.exists()) {
                thumbFile.delete();
            }
            File source = new File(sourceFileFullName);
            // A missing source makes read throw, and an unreadable one returns null so that
            // bis.getWidth throws; either way the catch yields false.
            BufferedImage bis = ImageIO.read(source);
            int w = bis.getWidth();
            int h = bis.getHeight();
            // Scales only when both sides exceed the limits, stretching to exactly width by
            // height. A 1000x800 source with a 200x150 limit becomes 200x150, while a 600x100
            // source is copied at its own size.
            if (w > width && h > height) {
                Thumbnails.of(sourceFileFullName).size(width, height).keepAspectRatio(false).toFile(targetFileFullName);
            } else {
                Thumbnails.of(sourceFileFullName).scale(1f).toFile(targetFileFullName);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
