/*
 * Routes each audio conversion to the FFmpeg implementation when AUDIO_ENGINE is "1"; any other
 * engine value leaves the default status 1 untouched.
 */
package com.torbeto.edu.convert.audio;

import com.torbeto.edu.convert.audio.extend.FFmpegAudioImpl;

public class AudioImpl implements Audio {

    private FFmpegAudioImpl ffmpeg = new FFmpegAudioImpl();

    @Override
    public int Convert(String sourcePath, String targetPath) {
        // Starts at 1 so engines "2", "3" or unknown values report failure without doing any work.
        int state = 1;
        switch (AUDIO_ENGINE){
            case "1":
                // Empty thumbnail and target type make FFmpegAudioImpl fall back to mp3 output.
                state = ffmpeg.Convert(sourcePath,targetPath,"","");
                break;
            case "2":
                break;
            case "3":
                break;
        }
        return state;
    }

    @Override
    public int Convert(String sourcePath, String targetPath, String ThumbPath) {
        int state = 1;
        switch (AUDIO_ENGINE){
            case "1":
                // Target type is left empty here too, so output is mp3.
                state = ffmpeg.Convert(sourcePath,targetPath,ThumbPath,"");
                break;
            case "2":
                break;
            case "3":
                break;
        }
        return state;
    }

    @Override
    public int Convert(String sourcePath, String targetPath, String ThumbPath, String targetType) {
        int state = 1;
        switch (AUDIO_ENGINE){
            case "1":
                state =  ffmpeg.Convert(sourcePath,targetPath,ThumbPath,targetType);
                break;
            case "2":
                break;
            case "3":
                break;
        }
        return state;
    }
}
