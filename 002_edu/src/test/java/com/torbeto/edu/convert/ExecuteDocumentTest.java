/*
 * Tests office, pdf and swf conversions through Jobs.convert, which returns 0 on success and 1 on
 * failure. Setup once touches Execute so its office engine starts, waits for port 8100, and turns
 * a text document into the pdf used by the pdf tests. Static fields share that temp folder,
 * document and pdf among all tests. Outputs are checked by magic bytes, image decoding, or byte
 * equality with the source.
 */
package com.torbeto.edu.convert;

import static com.torbeto.edu.convert.Jobs.convert;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torbeto.edu.convert.office.extend.OpenOfficeConvertImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Office, pdf and swf requests through Execute.Convert: LibreOffice, icepdf and the SWFTools stand-ins. */
class ExecuteDocumentTest {

    @TempDir
    static Path dir;
    static Path document;
    static Path pdf;
    /**
     * Kept as a result instead of asserted in setup, so that documentBecomesPdf reports it.
     */
    static int documentToPdf;

    /** Execute's office engines start LibreOffice on port 8100; the document becomes the pdf of the pdf jobs. */
    @BeforeAll
    static void startOfficeAndMakeInputs() throws Exception {
        // Reading Execute's office field loads Execute, which starts the office engine; it must
        // not be null.
        assertNotNull(Jobs.EXECUTE.office);
        // Polls up to 600 × 100 ms, which is 60 s, for the office service to accept connections.
        for (int i = 0; i < 600; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 8100)) {
                break;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        document = Files.write(dir.resolve("lesson.txt"), "Lesson one: fractions".getBytes(StandardCharsets.UTF_8));
        pdf = dir.resolve("lesson.pdf");
        documentToPdf = convert("office", "pdf", document, pdf, null);
    }

    static boolean startsWith(Path file, String magic) throws IOException {
        // ISO-8859-1 maps each byte to one char, so binary files compare byte for byte with an
        // ASCII magic.
        return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).startsWith(magic);
    }

    @Test
    void documentBecomesPdf() throws IOException {
        assertEquals(0, documentToPdf);
        assertTrue(startsWith(pdf, "%PDF-"));
    }

    @Test
    void documentBecomesHtml() throws IOException {
        Path html = dir.resolve("html/lesson.html");
        Files.createDirectories(html.getParent());
        assertEquals(0, convert("office", "html", document, html, null));
        // The converted html must still contain words of the source text.
        assertTrue(new String(Files.readAllBytes(html), StandardCharsets.UTF_8).contains("fractions"));
    }

    @Test
    void documentBecomesSwfThroughPdf() throws IOException {
        Path swf = dir.resolve("swf/lesson.swf");
        assertEquals(0, convert("office", "swf", document, swf, null));
        // "FWS" is the signature of an uncompressed SWF.
        assertTrue(startsWith(swf, "FWS"));
        // The pdf made on the way to the swf must be removed after the conversion.
        assertFalse(Files.exists(dir.resolve("swf/lesson.pdf")));
    }

    @Test
    void documentBecomesPageImagesAndThumbnail() throws IOException {
        Path pages = dir.resolve("pages");
        Path thumb = dir.resolve("thumbs/lesson.jpg");
        // For "image" the target is a folder of page pictures named 1.jpg and up, and the
        // thumbnail path gets a picture 200 px wide.
        assertEquals(0, convert("office", "image", document, pages, thumb));
        assertNotNull(ImageIO.read(pages.resolve("1.jpg").toFile()));
        assertEquals(200, ImageIO.read(thumb.toFile()).getWidth());
        // No pdf named after the pages folder may remain.
        assertFalse(Files.exists(dir.resolve("pages.pdf")));
    }

    @Test
    void openOfficeEngineConvertsTheSameWay() throws IOException {
        Path target = dir.resolve("engine3/lesson.pdf");
        Files.createDirectories(target.getParent());
        // Calls the OpenOffice engine directly with an empty fourth argument, bypassing Execute.
        assertEquals(0, new OpenOfficeConvertImpl().Convert("pdf", document.toString(), target.toString(), ""));
        assertTrue(startsWith(target, "%PDF-"));
    }

    @Test
    void pdfBecomesPageImagesWithTheFirstAsThumbnail() throws IOException {
        Path pages = dir.resolve("pdfpages");
        Path thumb = dir.resolve("pdfthumbs/lesson.jpg");
        assertEquals(0, convert("pdf", "image", pdf, pages, thumb));
        // The thumbnail of a pdf is the first page picture, byte for byte.
        assertArrayEquals(Files.readAllBytes(pages.resolve("1.jpg")), Files.readAllBytes(thumb));
    }

    @Test
    void pdfBecomesSwfOrACopy() throws IOException {
        Path swf = dir.resolve("pdfswf/lesson.swf");
        assertEquals(0, convert("pdf", "swf", pdf, swf, null));
        assertTrue(startsWith(swf, "FWS"));
        Path copy = dir.resolve("pdfcopy/lesson.pdf");
        // pdf to pdf is a plain copy.
        assertEquals(0, convert("pdf", "pdf", pdf, copy, null));
        assertArrayEquals(Files.readAllBytes(pdf), Files.readAllBytes(copy));
    }

    @Test
    void swfIsCopiedWithItsFirstPictureAsThumbnail() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Path source = Files.write(dir.resolve("movie.swf"), swfWithJpeg(jpeg.toByteArray()));
        Path target = dir.resolve("swfout/movie.swf");
        Path thumb = dir.resolve("swfout/movie.jpg");
        assertEquals(0, convert("swf", "swf", source, target, thumb));
        assertArrayEquals(Files.readAllBytes(source), Files.readAllBytes(target));
        // Waits up to 10 s for the thumbnail to appear; the extra 200 ms lets the writer finish
        // the file before it is compared.
        for (int i = 0; i < 100 && !Files.exists(thumb); i++) {
            Thread.sleep(100); // the picture is written by a process that Convert does not wait for
        }
        Thread.sleep(200);
        // The thumbnail must be the embedded JPEG exactly as stored in the SWF.
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(thumb));
    }

    @Test
    void failuresAreReported() throws IOException {
        // jodconverter takes no PDF as input
        assertEquals(1, convert("pdf", "html", pdf, dir.resolve("fail/lesson.html"), null));
        // docx output from an office file also counts as a failure.
        assertEquals(1, convert("office", "docx", document, dir.resolve("fail/lesson.docx"), null));
        // pdf2swf refuses what is not a PDF
        assertEquals(1, convert("pdf", "swf", document, dir.resolve("fail/lesson.swf"), null));
    }

    /** A SWF 9 file whose one DefineBitsJPEG2 tag (id 1) holds the JPEG. */
    static byte[] swfWithJpeg(byte[] jpeg) {
        // 35 header and tag bytes plus the JPEG. The file length written next is the same figure,
        // so the header length matches the array.
        ByteBuffer swf = ByteBuffer.allocate(35 + jpeg.length).order(ByteOrder.LITTLE_ENDIAN);
        swf.put("FWS".getBytes(StandardCharsets.US_ASCII)).put((byte) 9).putInt(35 + jpeg.length);
        swf.put(new byte[] {0x78, 0x00, 0x05, 0x5f, 0x00, 0x00, 0x0f, (byte) 0xa0, 0x00}); // 550x400
        // The frame rate field and a frame count of 1.
        swf.putShort((short) (12 << 8)).putShort((short) 1);
        // A tag header with the low six bits all set is followed by a 32-bit length, here 2 +
        // jpeg.length: the id short and the JPEG.
        swf.putShort((short) (21 << 6 | 0x3f)).putInt(2 + jpeg.length).putShort((short) 1).put(jpeg);
        // A zero-length tag with code 1, then a zero short that ends the tag list.
        swf.putShort((short) (1 << 6)).putShort((short) 0);
        return swf.array();
    }
}
