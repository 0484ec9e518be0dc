/*
 * Runs the convert service end to end. The application's main is started once with an embedded,
 * non-persistent broker. Tests use the context's JmsTemplate to put JSON requests or raw text on
 * the edu.convert queue, and its JdbcTemplate to read the convert_status rows the service writes.
 * Each test then polls those rows by task id through awaitState, and checks files in its own
 * temporary directory, a reply on the queue named in the request, or transaction debug logs. The
 * static templates are set in startService before any test, so all tests share one running service
 * and one database.
 */
package com.torbeto.edu.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.torbeto.edu.EduCloudConvertApplication;
import com.torbeto.edu.utils.SpringContextHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.JdbcTransactionManager;
import org.springframework.jms.core.JmsTemplate;

/** The convert service as its main starts it, with ActiveMQ's in-memory broker and the real MariaDB. */
class ConvertServiceTest {

    /**
     * Destination the service consumes; every request, blank text and non-JSON message in these
     * tests goes here.
     */
    static final String QUEUE = "edu.convert";
    static JmsTemplate jms;
    static JdbcTemplate db;

    /**
     * A fresh directory for each test, holding its sources, targets and thumbnails, so files from
     * one test never show in another.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startService() {
        EduCloudConvertApplication.main(new String[] {"--server.port=0",
                "--spring.activemq.broker-url=vm://convert-test?broker.persistent=false&broker.useJmx=false",
                "--spring.jms.template.receive-timeout=20000"});
        jms = (JmsTemplate) SpringContextHolder.getBean("jmsTemplate");
        db = (JdbcTemplate) SpringContextHolder.getBean("jdbcTemplate");
    }

    /**
     * Builds an image-to-jpg request with a fixed id and priority; quere names the reply queue,
     * and taskid is the text awaitState searches for in the stored message.
     */
    static String request(String taskid, Path source, Path target, Path thumb, String quere) {
        return new JSONObject().put("id", "7").put("taskid", taskid).put("sourceType", "image")
                .put("targetType", "jpg").put("sourcePath", source.toString())
                .put("targetPath", target.toString()).put("thumbPath", thumb.toString())
                .put("quere", quere).put("priority", "1").toString();
    }

    /** The state of the row recorded for the task, once it is one of the wanted states. */
    static String awaitState(String taskid, String... wanted) throws InterruptedException {
        // Polls up to 600 times with 100 ms sleeps, about 60 seconds, and counts a match only when
        // exactly one row's message contains the task id. With wanted "0","1" the joined text is
        // "0,1", so state "0" or "1" returns and any other state keeps waiting.
        for (int i = 0; i < 600; i++) {
            List<String> states = db.queryForList("SELECT state FROM convert_status WHERE message LIKE ?",
                    String.class, "%" + taskid + "%");
            if (states.size() == 1 && String.join(",", wanted).contains(states.get(0))) {
                return states.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no row of task " + taskid + " in state " + String.join(" or ", wanted));
    }

    Path image(String name, int width, int height) throws IOException {
        File file = dir.resolve(name).toFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.toPath();
    }

    @Test
    void imageRequestIsConvertedRecordedAndAnswered() throws Exception {
        String taskid = IdUtil.simpleUUID();
        String quere = "edu.reply." + taskid;
        Path target = dir.resolve("out/photo.jpg");
        Path thumb = dir.resolve("out/photo_thumb.jpg");
        jms.convertAndSend(QUEUE, request(taskid, image("photo.jpg", 640, 480), target, thumb, quere));

        // Blocks on the reply queue for up to the configured 20000 ms; the reply must carry the
        // same taskid.
        JSONObject reply = JSONUtil.parseObj((String) jms.receiveAndConvert(quere));
        assertEquals(taskid, reply.getStr("taskid"));
        // Accepting "1" as well ends the wait at once on a failed conversion, so the assertion
        // fails instead of timing out.
        assertEquals("0", awaitState(taskid, "0", "1"));
        assertTrue(Files.exists(target));
        assertEquals(200, ImageIO.read(thumb.toFile()).getWidth());
    }

    @Test
    void missingSourceIsRecordedAsFailedAndNotConverted() throws Exception {
        String taskid = IdUtil.simpleUUID();
        Path target = dir.resolve("out/none.jpg");
        jms.convertAndSend(QUEUE, request(taskid, dir.resolve("none.jpg"), target, dir.resolve("t.jpg"), ""));
        // Allowing all four states stops at the first recorded one; the sleep and second check
        // then require that the row is still "1" two seconds later.
        assertEquals("1", awaitState(taskid, "0", "1", "2", "3"));
        Thread.sleep(2000);
        assertEquals("1", awaitState(taskid, "0", "1", "2", "3"));
        assertFalse(Files.exists(target));
    }

    @Test
    void existingTargetIsDoneAtOnce() throws Exception {
        String taskid = IdUtil.simpleUUID();
        // The target already exists as a 10×10 image, so an unchanged byte length after state "0"
        // shows the 640×480 source was not written over it.
        Path target = image("done.jpg", 10, 10);
        byte[] before = Files.readAllBytes(target);
        jms.convertAndSend(QUEUE, request(taskid, image("big.jpg", 640, 480), target, dir.resolve("t.jpg"), ""));
        assertEquals("0", awaitState(taskid, "0", "1", "2", "3"));
        assertEquals(before.length, Files.readAllBytes(target).length);
    }

    @Test
    void blankMessageIsDropped() throws Exception {
        int rows = db.queryForObject("SELECT COUNT(*) FROM convert_status", Integer.class);
        // Whitespace only. The marker after it uses one existing file as source, target and thumb,
        // so it finishes like the existing-target case. The count must then grow by exactly one,
        // the marker's row.
        jms.convertAndSend(QUEUE, "  ");
        String marker = IdUtil.simpleUUID();
        Path done = image("marker.jpg", 10, 10);
        jms.convertAndSend(QUEUE, request(marker, done, done, done, ""));
        awaitState(marker, "0");
        assertEquals(rows + 1, db.queryForObject("SELECT COUNT(*) FROM convert_status", Integer.class));
    }

    @Test
    void requestsThatFailToConvertAreRecordedAndWorkersGoOn() throws Exception {
        // Each broken message embeds a fresh UUID so awaitState can find its row with LIKE. The
        // valid request after them must still convert into a new subdirectory.
        String[] broken = {IdUtil.simpleUUID(), IdUtil.simpleUUID(), IdUtil.simpleUUID()};
        for (String taskid : broken) {
            jms.convertAndSend(QUEUE, "not json " + taskid);
        }
        String taskid = IdUtil.simpleUUID();
        Path target = dir.resolve("after/photo.jpg");
        jms.convertAndSend(QUEUE, request(taskid, image("after.jpg", 64, 48), target, dir.resolve("after/t.jpg"), ""));
        for (String failed : broken) {
            assertEquals("1", awaitState(failed, "0", "1"));
        }
        assertEquals("0", awaitState(taskid, "0", "1"));
        assertTrue(Files.exists(target));
    }

    @Test
    void waitingRowsAreClaimedInASerializableTransaction() throws Exception {
        // A thread-safe list, because service threads append log events while the test thread
        // reads them.
        List<String> messages = new CopyOnWriteArrayList<>();
        AppenderBase<ILoggingEvent> appender = new AppenderBase<ILoggingEvent>() {
            @Override
            protected void append(ILoggingEvent event) {
                messages.add(event.getFormattedMessage());
            }
        };
        appender.start();
        Logger transactions = (Logger) LoggerFactory.getLogger(JdbcTransactionManager.class);
        transactions.addAppender(appender);
        transactions.setLevel(Level.DEBUG);
        // Fragment of the transaction definition logged when ConvertInit.getList opens a
        // transaction. The test sends nothing, so the service must open it on its own within 50 ×
        // 100 ms, about 5 seconds.
        String claim = "ConvertInit.getList]: PROPAGATION_REQUIRED,ISOLATION_SERIALIZABLE";
        try {
            for (int i = 0; i < 50 && messages.stream().noneMatch(m -> m.contains(claim)); i++) {
                Thread.sleep(100);
            }
            assertTrue(messages.stream().anyMatch(m -> m.contains(claim)));
        } finally {
            // Resetting the level to null lets the logger inherit its level again, so later tests
            // don't log transactions at debug.
            transactions.detachAppender(appender);
            transactions.setLevel(null);
        }
    }
}
