/*
 * Tests video, audio and image conversions through Jobs.convert, using the engines configured in
 * system.properties. Each test gets its own temp folder. Sources are made by ffmpeg filters or
 * ImageIO, and results are checked with ffprobe through Jobs.probe, with image sizes, or with byte
 * comparison. A return of 0 means success and 1 means failure.
 */
package com.torbeto.edu.convert;

import static com.torbeto.edu.convert.Jobs.convert;
import static com.torbeto.edu.convert.Jobs.ffmpeg;
import static com.torbeto.edu.convert.Jobs.probe;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.torbeto.edu.convert.audio.AudioImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Video, audio and image requests through Execute.Convert, with the engines of system.properties. */
class ExecuteMediaTest {

    /**
     * One per test, so outputs of different tests never collide.
     */
    @TempDir
    Path dir;

    /**
     * Writes a black JPEG of the given size.
     */
    Path image(String name, int width, int height) throws IOException {
        File file = dir.resolve(name).toFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.toPath();
    }

    /**
     * Returns a "widthxheight" string, so sizes compare in one assertion.
     */
    static String size(Path image) throws IOException {
        BufferedImage read = ImageIO.read(image.toFile());
        return read.getWidth() + "x" + read.getHeight();
    }

    @Test
    void videoBecomesH264WithACover() throws Exception {
        // Builds an mpeg4 AVI of 2 s at 320x240 from ffmpeg's test pattern.
        Path source = ffmpeg(dir.resolve("clip.avi"), "testsrc=duration=2:size=320x240:rate=10", "-c:v", "mpeg4");
        Path target = dir.resolve("out/clip.mp4");
        Path cover = dir.resolve("out/clip.jpg");
        assertEquals(0, convert("video", "mp4", source, target, cover));
        // probe gives codec, width and height of the video stream. The 320x240 source must come
        // out as 640x360 h264, with a 320x180 cover.
        assertEquals("h264,640,360", probe(target, "v"));
        assertEquals("320x180", size(cover));
    }

    @Test
    void audioBecomesMp3AndAnMp3IsCopied() throws Exception {
        Path wav = ffmpeg(dir.resolve("tone.wav"), "sine=frequency=440:duration=1");
        Path mp3 = dir.resolve("out/tone.mp3");
        assertEquals(0, convert("audio", "mp3", wav, mp3, null));
        assertEquals("mp3", probe(mp3, "a"));

        Path copy = dir.resolve("out/copy.mp3");
        // An mp3 with an empty target type is copied, not re-encoded.
        assertEquals(0, convert("audio", "", mp3, copy, null));
        assertArrayEquals(Files.readAllBytes(mp3), Files.readAllBytes(copy));

        // Both Convert overloads of the audio engine, with and without a third argument, must also
        // produce mp3.
        AudioImpl audio = new AudioImpl();
        assertEquals(0, audio.Convert(wav.toString(), dir.resolve("two/tone.mp3").toString()));
        assertEquals("mp3", probe(dir.resolve("two/tone.mp3"), "a"));
        assertEquals(0, audio.Convert(wav.toString(), dir.resolve("three/tone.mp3").toString(), ""));
        assertEquals("mp3", probe(dir.resolve("three/tone.mp3"), "a"));
    }

    @Test
    void imageIsCopiedWithAThumbnailShrunkOnlyWhenLarger() throws Exception {
        Path large = image("large.jpg", 800, 600);
        Path target = dir.resolve("out/large.jpg");
        // The image itself is copied unchanged; only the thumbnail is scaled.
        assertEquals(0, convert("image", "jpg", large, target, dir.resolve("out/large_thumb.jpg")));
        assertArrayEquals(Files.readAllBytes(large), Files.readAllBytes(target));
        // An 800x600 image is shrunk to 200 px wide with the same aspect ratio: 600 × 200 / 800 =
        // 150.
        assertEquals("200x150", size(dir.resolve("out/large_thumb.jpg")));

        Path small = image("small.jpg", 120, 90);
        assertEquals(0, convert("image", "", small, dir.resolve("out/small.jpg"), dir.resolve("out/small_thumb.jpg")));
        // A 120x90 image, narrower than 200, keeps its size.
        assertEquals("120x90", size(dir.resolve("out/small_thumb.jpg")));
    }

    @Test
    void imageTypeTheFirstEngineRefusesIsReencodedByTheOther() throws Exception {
        Path source = image("photo.jpg", 64, 48);
        for (String type : new String[] {"png", "gif"}) {
            Path target = dir.resolve("out/photo." + type);
            assertEquals(0, convert("image", type, source, target, null));
            // The written format is told by the ImageIO reader that accepts the file, not by its
            // suffix.
            assertEquals(type, ImageIO.getImageReaders(ImageIO.createImageInputStream(target.toFile())).next()
                    .getFormatName().toLowerCase());
        }
    }

    @Test
    void failuresAreReported() throws Exception {
        Path source = image("photo.jpg", 64, 48);
        // Each failure returns 1: an unknown kind, an unsupported image type, a missing source,
        // and text fed to video and audio.
        assertEquals(1, convert("archive", "zip", source, dir.resolve("out/a.zip"), null));
        assertEquals(1, convert("image", "tiff", source, dir.resolve("out/a.tiff"), null));
        assertEquals(1, convert("image", "jpg", dir.resolve("none.jpg"), dir.resolve("out/none.jpg"), null));
        Path text = Files.write(dir.resolve("notes.txt"), "no media".getBytes());
        assertEquals(1, convert("video", "mp4", text, dir.resolve("out/v.mp4"), null));
        assertEquals(1, convert("audio", "mp3", text, dir.resolve("out/a.mp3"), null));
        // A failed conversion must leave no target file.
        assertFalse(Files.exists(dir.resolve("out/a.zip")));
    }
}
