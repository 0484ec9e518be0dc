/*
 * Audio converter contract; its constant prefixes FFMPEG_HOME with the executable suffix and the
 * input flag.
 */
package com.torbeto.edu.convert.audio;

import com.torbeto.edu.convert.Convert;

public interface Audio extends Convert {
    public static final String FMPEGHOME = FFMPEG_HOME+".exe -i ";
    @Override
    public int Convert(String sourcePath, String targetPath);
}
