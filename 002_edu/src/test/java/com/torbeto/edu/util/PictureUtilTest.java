/*
 * Checks PictureUtil's size readers against a 64×48 PNG written to a temporary directory, and the
 * exceptions they throw when the path can't be read as an image.
 */
package com.torbeto.edu.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PictureUtilTest {

    @TempDir
    Path dir;

    @Test
    void sizeOfAnImageOrTheCauseWhyNot() throws Exception {
        Path image = dir.resolve("photo.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
        assertEquals(64, PictureUtil.getWidth(image.toString()));
        assertEquals(48, PictureUtil.getHeight(image.toString()));

        // A path with no file must give UncheckedIOException, while a real file that is not an
        // image must give IllegalArgumentException, so the two causes can be told apart.
        String missing = dir.resolve("none.png").toString();
        assertThrows(UncheckedIOException.class, () -> PictureUtil.getWidth(missing));
        assertThrows(UncheckedIOException.class, () -> PictureUtil.getHeight(missing));
        String text = Files.write(dir.resolve("notes.txt"), "no image".getBytes()).toString();
        assertThrows(IllegalArgumentException.class, () -> PictureUtil.getWidth(text));
        assertThrows(IllegalArgumentException.class, () -> PictureUtil.getHeight(text));
    }
}
