/*
 * Tests Http's whole, chunked and md5-check uploads against a Python upload server script. The
 * class starts the script once, on the port of Constants.UPLOAD_URL, and the script stores files
 * under a temporary storage folder. Each test writes random bytes into its own temp folder,
 * uploads them, and compares them with the file the server stored at the returned "path". The
 * chunked test reads the server's chunk folder directly. The no-endpoint test stops the server and
 * starts a new one, which also makes a new storage folder that later tests read from.
 */
package com.torbeto.edu.httpclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONUtil;

import com.torbeto.edu.constants.Constants;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.Map;
import java.util.Random;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Http against the upload stand-in, started on the port of upload.url in the test settings. */
class HttpTest {

    /**
     * Shared by all tests; stopServer and uploadWithNoEndpointGivesNull destroy it, and
     * startServer replaces it.
     */
    static Process server;
    /**
     * The server's root folder; stored files are resolved against it with the "path" an upload
     * returns, and chunks sit under its "chunks" subfolder.
     */
    static Path storage;
    /**
     * Taken from the configured upload URL, so the server listens where Http sends its requests.
     */
    static int port = URI.create(Constants.UPLOAD_URL).getPort();

    @TempDir
    Path work;

    @BeforeAll
    static void startServer() throws Exception {
        // A new folder on every call, including the restart at the end of
        // uploadWithNoEndpointGivesNull.
        storage = Files.createTempDirectory("upload-storage");
        server = new ProcessBuilder("python3", "../stubs/upload-server/upload_server.py",
                "--port", String.valueOf(port), "--dir", storage.toString()).inheritIO().start();
        // Polls up to 100 times, 100 ms apart, which is about 10 s. The first successful
        // connection means the server is listening, and the method returns at once.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("localhost", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("upload stand-in did not start");
    }

    @AfterAll
    static void stopServer() {
        server.destroy();
    }

    /**
     * Random content, so that md5 checks and byte comparisons cannot match by chance between
     * files.
     */
    Path randomFile(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        new Random().nextBytes(bytes);
        return Files.write(work.resolve(name), bytes);
    }

    /** How many of this process's open files are chunk part files. */
    static long openPartFiles() throws IOException {
        // Lists this JVM's open descriptors through /proc/self/fd, so the check works only on
        // Linux.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().endsWith(".part");
                } catch (IOException closed) {
                    // A descriptor can close between listing and reading its link; it is then not
                    // counted.
                    return false;
                }
            }).count();
        }
    }

    @Test
    void wholeUploadStoresTheFile() throws IOException {
        // A non-ASCII name checks that the upload keeps the file name readable enough for the
        // server to store it.
        Path file = randomFile("课件.pdf", 3000);
        Map<String, String> result = Http.getHttp().uploadfile(file.toString(), "Resource");
        assertNotNull(result.get("id"));
        assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(storage.resolve(result.get("path"))));
    }

    @Test
    void chunkedUploadMergesAndResendsOnlyMissingChunks() throws IOException {
        Path file = randomFile("lesson.zip", 3500);
        Map<String, String> first = Http.getHttp().chunkUploadFile(file.toString(), "Resource");
        assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(storage.resolve(first.get("path"))));
        // Every chunk's part file must be closed once chunkUploadFile returns.
        assertEquals(0, openPartFiles(), "chunk part files left open");

        // age the chunks the server holds and drop one: a repeat must send that one alone
        File[] folders = storage.resolve("chunks").toFile().listFiles(File::isDirectory);
        // With 3500 bytes the server must hold exactly four chunks, named 0 to 3. That requires
        // ceil(3500 / CHUNKSIZE) = 4, which means a chunk size from 875 up to 1166 bytes.
        assertEquals(1, folders.length);
        File[] chunks = folders[0].listFiles();
        assertEquals(4, chunks.length);
        // A fixed past time; any chunk the server writes again gets a newer time.
        FileTime old = FileTime.fromMillis(1000000000000L);
        for (File chunk : chunks) {
            Files.setLastModifiedTime(chunk.toPath(), old);
        }
        Files.delete(folders[0].toPath().resolve("1"));

        // The second upload of the same file must find chunks 0, 2 and 3 already on the server and
        // send only chunk 1.
        Map<String, String> again = Http.getHttp().chunkUploadFile(file.toString(), "Resource");
        assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(storage.resolve(again.get("path"))));
        for (String held : new String[] {"0", "2", "3"}) {
            assertEquals(old, Files.getLastModifiedTime(folders[0].toPath().resolve(held)), "chunk " + held + " was sent again");
        }
        assertTrue(Files.getLastModifiedTime(folders[0].toPath().resolve("1")).compareTo(old) > 0);
    }

    @Test
    void md5CheckTellsAnUploadedFileFromANewOne() throws IOException {
        Path uploaded = randomFile("known.mp4", 2000);
        Http.getHttp().uploadfile(uploaded.toString(), "Resource");
        Path fresh = randomFile("fresh.mp4", 2000);
        // md5Check answers a JSON string whose "ifExist" is "1" for content already uploaded and
        // "0" for new content.
        assertEquals("1", JSONUtil.parseObj(Http.getHttp().md5Check(uploaded.toString(), "Resource")).getStr("ifExist"));
        assertEquals("0", JSONUtil.parseObj(Http.getHttp().md5Check(fresh.toString(), "Resource")).getStr("ifExist"));
    }

    @Test
    void chunkCountIsACeiling() {
        Http http = Http.getHttp();
        // getChunks rounds up: 0 bytes gives 0 chunks, 2 full chunks give 2, and one byte more
        // gives 3.
        assertEquals(0, http.getChunks(0));
        assertEquals(2, http.getChunks(2 * Constants.CHUNKSIZE));
        assertEquals(3, http.getChunks(2 * Constants.CHUNKSIZE + 1));
    }

    @Test
    void uploadWithNoEndpointGivesNull() throws Exception {
        Path file = randomFile("a.txt", 10);
        // waitFor makes sure the port is closed before the upload is tried.
        server.destroy();
        server.waitFor();
        try {
            assertNull(Http.getHttp().uploadfile(file.toString(), "Resource"));
        } finally {
            // Restarts the server even when the assertion fails, so later tests still have an
            // endpoint.
            startServer();
        }
    }
}
