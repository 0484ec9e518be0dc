package com.torbeto.edu.convert;

import cn.hutool.core.io.IoUtil;
import cn.hutool.json.JSONObject;

import com.torbeto.edu.entity.ConvertStatus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs a request through Execute as ConvertInit does, and makes or probes media with ffmpeg. */
class Jobs {

    /**
     * One shared Execute serves every call, so each conversion goes through the same instance.
     */
    static final Execute EXECUTE = new Execute();

    /** A null thumb leaves thumbPath out of the request, as a request without a thumbnail does. */
    static int convert(String sourceType, String targetType, Path source, Path target, Path thumb) {
        ConvertStatus convertStatus = new ConvertStatus();
        // The taskid is always "t", so convert suits only runs that do not tell tasks apart by id.
        convertStatus.setMessage(new JSONObject().put("taskid", "t").put("sourceType", sourceType)
                .put("targetType", targetType).put("sourcePath", source.toString())
                .put("targetPath", target.toString()).put("thumbPath", thumb == null ? null : thumb.toString())
                .toString());
        return EXECUTE.Convert(convertStatus);
    }

    static String run(String... command) throws IOException, InterruptedException {
        // stderr is merged into stdout so one read drains both, and the read ends before waitFor,
        // so a chatty process never blocks on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = IoUtil.read(process.getInputStream(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException(Arrays.toString(command) + ": " + output);
        }
        return output.trim();
    }

    /** Makes the file with ffmpeg from a lavfi source, e.g. "testsrc=duration=2". */
    static Path ffmpeg(Path file, String lavfi, String... options) throws IOException, InterruptedException {
        // "-y" overwrites an existing file and "-v error" keeps the output to errors, so a failure
        // message stays short.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", lavfi));
        // Options sit between the input and the file, so ffmpeg applies them to the output.
        command.addAll(Arrays.asList(options));
        command.add(file.toString());
        run(command.toArray(new String[0]));
        return file;
    }

    /** "codec,width,height" of the first video stream, or "codec" of the first audio stream ("a"). */
    static String probe(Path file, String kind) throws IOException, InterruptedException {
        // "csv=p=0" drops the section name, so a video gives e.g. "h264,640,480".
        return run("ffprobe", "-v", "error", "-select_streams", kind + ":0", "-show_entries",
                "stream=codec_name" + ("v".equals(kind) ? ",width,height" : ""), "-of", "csv=p=0", file.toString());
    }
}
