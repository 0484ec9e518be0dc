package com.torbeto.edu.util;

import cn.hutool.core.util.ReUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Media facts that ffmpeg reports about a file.
 */
public class MediaUtil implements Constants {

    /**
     * Runs "ffmpeg -i" on the file, as the converters do, and returns under "audio_standard" the
     * codec of its first audio stream, e.g. "mp3" or "pcm_s16le"; "" when ffmpeg reports none.
     */
    public static Map<String, Object> getVideoInfoMap(String path) {
        Map<String, Object> info = new HashMap<>();
        String audioStandard = "";
        try {
            // The command is FFMPEG_HOME with ".exe" appended, so that name must exist.
            Process process = new ProcessBuilder(FFMPEG_HOME + ".exe", "-i", path)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // E.g. "Stream #0:1: Audio: mp3, 44100 Hz" gives "mp3".
                String codec = ReUtil.get("Stream #.*: Audio: (\\w+)", line, 1);
                // Only the first audio stream counts, but reading goes on so ffmpeg can finish
                // writing.
                if (codec != null && audioStandard.isEmpty()) {
                    audioStandard = codec;
                }
            }
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // The flag is set again so callers can see the interrupt; the map still gets "".
            Thread.currentThread().interrupt();
        }
        info.put("audio_standard", audioStandard);
        return info;
    }
}
