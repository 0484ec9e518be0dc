/*
 * Tests GET /test of the OSS application, started on a random port, against a MariaDB database.
 * Each test refills quz_res_new from a million-row sequence table and clears the mappers' cache,
 * then calls /test. The controller answers "ok" at once and copies rows into quz_res in the
 * background, so the tests poll or wait before counting.
 */
package com.torbeto.edu.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.torbeto.edu.EduCloudOssApplication;
import com.torbeto.edu.exception.BizExceptionEnum;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/** The OSS service's GET /test against MariaDB. */
@SpringBootTest(classes = EduCloudOssApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.jms.listener.auto-startup=false")
class FileLogControllerTest {

    @Autowired
    TestRestTemplate rest;

    @Autowired
    JdbcTemplate db;

    /**
     * Used only to clear the "cache" cache, so earlier reads of the tables cannot hide the new
     * rows.
     */
    @Autowired
    CacheManager cacheManager;

    /** quz_res empty and quz_res_new holding ids 1..rows; the mappers' cache forgets what it read before. */
    void fill(int rows) {
        db.execute("TRUNCATE quz_res");
        db.execute("TRUNCATE quz_res_new");
        // seq_1_to_1000000 is MariaDB's sequence table, so rows gets ids 1 to rows, each with a
        // name and path built from the id.
        db.update("INSERT INTO quz_res_new SELECT seq, CONCAT('res-', seq), CONCAT('/res/', seq, '.mp4')"
                + " FROM seq_1_to_1000000 WHERE seq <= ?", rows);
        cacheManager.getCache("cache").clear();
    }

    int copied() {
        return db.queryForObject("SELECT COUNT(*) FROM quz_res", Integer.class);
    }

    @Test
    void copiesTheRowsFromOffset990000() throws InterruptedException {
        fill(1000000);
        assertEquals("ok", rest.getForObject("/test", String.class));
        // Waits at most 600 × 100 ms, which is 60 s, and stops as soon as 10000 rows are there.
        for (int i = 0; i < 600 && copied() < 10000; i++) {
            Thread.sleep(100);
        }
        Map<String, Object> copy = db.queryForMap("SELECT COUNT(*) n, MIN(id) low, MAX(id) high FROM quz_res");
        // Joined into one string, so a failure shows count, lowest and highest id together. With
        // 1000000 rows, offset 990000 and 10000 rows give ids 990001 to 1000000.
        assertEquals("10000 990001 1000000", copy.get("n") + " " + copy.get("low") + " " + copy.get("high"));
        // Every copied row must equal its source in all three columns.
        assertEquals(10000, db.queryForObject("SELECT COUNT(*) FROM quz_res r JOIN quz_res_new n"
                + " ON r.id = n.id AND r.name = n.name AND r.path = n.path", Integer.class));
    }

    @Test
    void fewerRowsCopyNothing() throws InterruptedException {
        fill(50000);
        assertEquals("ok", rest.getForObject("/test", String.class));
        // With 50000 rows the copy finds nothing; the pause gives a background copy time to show
        // up.
        Thread.sleep(1000);
        assertEquals(0, copied());
    }

    @Test
    void runtimeErrorAnswersServerErrorJson() {
        fill(10);
        // Removing the source table makes /test fail inside the request, which must produce the
        // SERVER_ERROR JSON body.
        db.execute("RENAME TABLE quz_res_new TO quz_res_new_away");
        try {
            ResponseEntity<String> answer = rest.getForEntity("/test", String.class);
            assertEquals(HttpStatus.INTERNAL_SERVER_ERROR, answer.getStatusCode());
            JSONObject error = JSONUtil.parseObj(answer.getBody());
            assertEquals(BizExceptionEnum.SERVER_ERROR.getCode(), error.getInt("code"));
            assertEquals(BizExceptionEnum.SERVER_ERROR.getMessage(), error.getStr("message"));
        } finally {
            // Restores the table even on failure, so the other tests find it.
            db.execute("RENAME TABLE quz_res_new_away TO quz_res_new");
        }
    }
}
