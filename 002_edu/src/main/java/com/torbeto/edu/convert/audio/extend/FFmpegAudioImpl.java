/*
 * Converts an audio file to mp3 by running the FFmpeg executable as an external process. Convert
 * first probes the source with MediaUtil and simply copies the file when its audio codec already
 * contains mp3. Otherwise audioToMp3 builds an FFmpeg command, streams its combined output to
 * stdout and returns the process exit code.
 */
package com.torbeto.edu.convert.audio.extend;

import cn.hutool.core.io.FileUtil;

import com.torbeto.edu.util.Constants;
import com.torbeto.edu.util.MediaUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FFmpegAudioImpl implements Constants {

    public Logger logger = LoggerFactory.getLogger(this.getClass());

    public int Convert(String sourcePath, String targetPath, String ThumbPath, String targetType) {
        int state = 1;
        logger.info("sourcePath：" + sourcePath + " -- targetPath" + targetPath);
        //获取音频编码格式
        Map<String, Object> video = MediaUtil.getVideoInfoMap(sourcePath);
        logger.info("解析音频内容：" + video);
        String audio_codingformat = (String) video.get("audio_standard");
        logger.info("音频格式：" + audio_codingformat);
        //已是MP3，直接拷贝
        if (audio_codingformat.contains("mp3")) {
            logger.info("是MP3开始拷贝文件：--原路径：" + sourcePath + "目标路径：" + targetPath);
            FileUtil.copy(sourcePath, targetPath, true);
            return 0;
        }

        if (!"".equals(sourcePath) && !"".equals(targetPath) && null != sourcePath && null != targetPath) {
            if (targetType == null || "".equals(targetType)) {
                targetType = "mp3";//默认转为MP3
            }
            // Only mp3 is handled; any other target type leaves state at 1.
            switch (targetType) {
                case "mp3":
                    state = audioToMp3(sourcePath,targetPath);
                    break;
            }
        }
        return state;
    }

    /**
     * 非mp3格式文件转换成mp3格式的方法
     * @param sourcePath 待转换文件路径
     * @param targetPath mp3转换后文件路径
     * @return 转换进程的退出码，出错时为1
     */
    public int audioToMp3(String sourcePath, String targetPath) {
        if (!"".equals(sourcePath) && !"".equals(targetPath) && null != sourcePath && null != targetPath) {
            String fileName = new File(targetPath).getName();
            // The parent directory is the path with the file name cut off, e.g. /data/out/a.mp3
            // gives /data/out/, and it is created if absent.
            File file = new File(targetPath.substring(0, targetPath.length() - fileName.length()));
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                List<String> command = new ArrayList<>();
                // Splitting on whitespace turns the prefix into separate arguments: the executable
                // and -i.
                StringTokenizer tokenizer = new StringTokenizer(FMPEGHOME);
                while (tokenizer.hasMoreTokens()) {
                    command.add(tokenizer.nextToken());
                }
                command.add(sourcePath);
                command.add("-acodec");
                command.add("libmp3lame");
                command.add("-y");
                command.add(targetPath);
                // Merging stderr into stdout lets one reader drain all FFmpeg output, so the
                // process cannot block on a full error pipe.
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String s;
                // Output is read to end-of-stream before waitFor, which keeps the child from
                // stalling on a full pipe.
                while ((s = bufferedReader.readLine()) != null) {
                    System.out.println(s);
                }
                bufferedReader.close();
                // Exit code is returned as-is, so success is 0 while errors use 1.
                return process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return 1;
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }
}
